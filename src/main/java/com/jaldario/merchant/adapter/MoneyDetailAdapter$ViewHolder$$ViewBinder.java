/*
 * Connects the amount, reason and time TextViews of a MoneyDetailAdapter.ViewHolder to their ids
 * in a row view, and nulls them in unbind. Each lookup is required, so a layout missing any of the
 * three ids makes bind fail with an error naming that field.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class MoneyDetailAdapter$ViewHolder$$ViewBinder<T extends MoneyDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
        target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
        view = finder.findRequiredView(source, R.id.reason, "field 'mReason'");
        target.mReason = finder.castView(view, R.id.reason, "field 'mReason'");
        view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    }

    @Override public void unbind(T target) {
        target.mAmount = null;
        target.mReason = null;
        target.mTime = null;
    }
}
