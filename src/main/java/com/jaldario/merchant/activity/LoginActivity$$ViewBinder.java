/*
 * Connects LoginActivity to its layout. bind looks up the title, toolbar, phone field, password
 * field and show-password image by id and stores each in the activity. It also gives four views a
 * click listener that calls onClick with the clicked view, so the activity can branch on the
 * view's id. unbind sets the five stored fields back to null.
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

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends com.jaldario.merchant.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'mPhoneNumberEt'");
    target.mPhoneNumberEt = finder.castView(view, R.id.phone_number_et, "field 'mPhoneNumberEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'mPasswordEt'");
    target.mPasswordEt = finder.castView(view, R.id.password_et, "field 'mPasswordEt'");
    // login_show_password is both a stored field and a click target, so one lookup serves both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.login_show_password, "field 'mLoginShowPassword' and method 'onClick'");
    target.mLoginShowPassword = finder.castView(view, R.id.login_show_password, "field 'mLoginShowPassword'");
    // Each debouncing listener collapses rapid repeat taps into one call, so a double tap on a
    // target acts once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked
          );
        }
      });
    // The login button and the register and forget-password texts are click targets only; they are
    // never stored as fields.
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.register_account_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.forget_password_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked
          );
        }
      });
  }

  /**
   * unbind clears only the stored fields; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mPhoneNumberEt = null;
    target.mPasswordEt = null;
    target.mLoginShowPassword = null;
  }
}
