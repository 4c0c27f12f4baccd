/*
 * Connects RegisSecondActivity's title, toolbar, password and invite code inputs, register button
 * and show-password icon to their fields. Taps on the button and the icon go to the activity's
 * onClick, which tells them apart by id. unbind clears all six fields and leaves the listeners in
 * place.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class RegisSecondActivity$$ViewBinder<T extends com.jaldario.merchant.activity.RegisSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, so every id here
    // must exist in activty_second_regis.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'mPasswordEt'");
    target.mPasswordEt = finder.castView(view, R.id.password_et, "field 'mPasswordEt'");
    view = finder.findRequiredView(source, R.id.invite_code_et, "field 'mInviteCodeEt'");
    target.mInviteCodeEt = finder.castView(view, R.id.invite_code_et, "field 'mInviteCodeEt'");
    // The field is declared as TextView, so castView accepts any TextView in the layout, including
    // a Button.
    view = finder.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = finder.castView(view, R.id.register_btn, "field 'mRegisterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The show-password icon gets its own listener, which forwards to the same onClick as the
    // register button.
    view = finder.findRequiredView(source, R.id.register_show_password, "field 'mRegisterShowPassword' and method 'onClick'");
    target.mRegisterShowPassword = finder.castView(view, R.id.register_show_password, "field 'mRegisterShowPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.mPasswordEt = null;
    target.mInviteCodeEt = null;
    target.mRegisterBtn = null;
    target.mRegisterShowPassword = null;
  }
}
