/*
 * Wires the forgot-trade-password screen's views into the activity. bind looks up each required
 * view by id through the finder, casts it into the matching activity field, and attaches debounced
 * click listeners that forward to the activity's onClick. unbind sets those fields back to null.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class ForgetTradePasswordActivity$$ViewBinder<T extends ForgetTradePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.getCaptchaText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.get_captcha_text, "field 'getCaptchaText'"), R.id.get_captcha_text, "field 'getCaptchaText'");
    View view;
    // This view is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = (View) finder.findRequiredView(source, R.id.get_captcha_send_message, "field 'getCaptchaSendMessage' and method 'onClick'");
    target.getCaptchaSendMessage = (TextView) finder.castView(view, R.id.get_captcha_send_message, "field 'getCaptchaSendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.forgetSetTradePassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.forget_set_trade_password, "field 'forgetSetTradePassword'"), R.id.forget_set_trade_password, "field 'forgetSetTradePassword'");
    target.forgetSetTradePasswordConfirm = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.forget_set_trade_password_confirm, "field 'forgetSetTradePasswordConfirm'"), R.id.forget_set_trade_password_confirm, "field 'forgetSetTradePasswordConfirm'");
    target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // The submit button has no field, only a listener, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.trade_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners stay attached to the views.
    target.getCaptchaText = null;
    target.getCaptchaSendMessage = null;
    target.forgetSetTradePassword = null;
    target.forgetSetTradePasswordConfirm = null;
    target.titleTv = null;
    target.toolbar = null;
  }
}
