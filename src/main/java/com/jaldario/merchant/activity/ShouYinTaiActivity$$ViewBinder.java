/*
 * Wires the cash-register activity's five views from the inflated layout into its fields, and
 * clears them again on unbind. bind looks up each id with findRequiredView, which fails with the
 * quoted field description if the id is missing, then casts the view to the field's type; unbind
 * nulls the same fields so the activity stops holding the views.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class ShouYinTaiActivity$$ViewBinder<T extends ShouYinTaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so the found view is assigned without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.erweima, "field 'erweima'");
    target.erweima = finder.castView(view, R.id.erweima, "field 'erweima'");
    view = finder.findRequiredView(source, R.id.down, "field 'down'");
    target.down = finder.castView(view, R.id.down, "field 'down'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.line = null;
    target.erweima = null;
    target.down = null;
  }
}
