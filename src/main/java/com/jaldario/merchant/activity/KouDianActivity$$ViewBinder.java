/*
 * Binds the title text, toolbar, divider line and list view from the inflated layout into the
 * matching activity fields, and unbind clears them so the views are no longer referenced.
 */
package com.jaldario.merchant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class KouDianActivity$$ViewBinder<T extends com.jaldario.merchant.activity.KouDianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed here because the line field is declared as a plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.activity_bank_card_lv, "field 'activityBankCardLv'");
    target.activityBankCardLv = finder.castView(view, R.id.activity_bank_card_lv, "field 'activityBankCardLv'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.line = null;
    target.activityBankCardLv = null;
  }
}
