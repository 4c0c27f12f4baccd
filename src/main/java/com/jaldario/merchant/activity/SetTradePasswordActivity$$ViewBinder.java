/*
 * Butter Knife binder for SetTradePasswordActivity: bind finds the two set-mode inputs and the two
 * forget-mode inputs by id, casts them and assigns them to the activity's fields, and unbind nulls
 * the same four fields. The three modify-mode inputs are not bound here; the activity looks them
 * up itself.
 */
package com.jaldario.merchant.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class SetTradePasswordActivity$$ViewBinder<T extends SetTradePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all four ids even though only one section
   * is visible at a time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_trade_password, "field 'mSetTradePassword'");
    target.mSetTradePassword = finder.castView(view, R.id.set_trade_password, "field 'mSetTradePassword'");
    view = finder.findRequiredView(source, R.id.set_trade_password_confirm, "field 'mSetTradePasswordConfirm'");
    target.mSetTradePasswordConfirm = finder.castView(view, R.id.set_trade_password_confirm, "field 'mSetTradePasswordConfirm'");
    view = finder.findRequiredView(source, R.id.forget_set_trade_password, "field 'mForgetSetTradePassword'");
    target.mForgetSetTradePassword = finder.castView(view, R.id.forget_set_trade_password, "field 'mForgetSetTradePassword'");
    view = finder.findRequiredView(source, R.id.forget_set_trade_password_confirm, "field 'mForgetSetTradePasswordConfirm'");
    target.mForgetSetTradePasswordConfirm = finder.castView(view, R.id.forget_set_trade_password_confirm, "field 'mForgetSetTradePasswordConfirm'");
  }

  @Override public void unbind(T target) {
    target.mSetTradePassword = null;
    target.mSetTradePasswordConfirm = null;
    target.mForgetSetTradePassword = null;
    target.mForgetSetTradePasswordConfirm = null;
  }
}
