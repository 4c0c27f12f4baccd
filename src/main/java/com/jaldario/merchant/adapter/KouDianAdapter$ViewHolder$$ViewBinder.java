/*
 * Binds the title and name TextViews of a KouDianAdapter.ViewHolder to their ids in a row view,
 * failing with the quoted field name if one is absent. unbind clears both fields.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class KouDianAdapter$ViewHolder$$ViewBinder<T extends KouDianAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.name = null;
    }
}
