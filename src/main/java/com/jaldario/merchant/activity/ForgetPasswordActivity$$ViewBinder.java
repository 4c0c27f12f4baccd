/*
 * Connects the password-reset screen's views to the activity and routes its three clickable views
 * to one handler. bind assigns eight fields from views found by id. It attaches a click listener
 * to the code button, the show-password icon and the completion button, each forwarding to the
 * activity's onClick, which tells them apart by view id. unbind nulls the eight fields but leaves
 * the listeners on the views.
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

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'mPhoneNumberEt'");
    target.mPhoneNumberEt = finder.castView(view, R.id.phone_number_et, "field 'mPhoneNumberEt'");
    view = finder.findRequiredView(source, R.id.verification_code_et, "field 'mVerificationCodeEt'");
    target.mVerificationCodeEt = finder.castView(view, R.id.verification_code_et, "field 'mVerificationCodeEt'");
    view = finder.findRequiredView(source, R.id.get_verification_code_btn, "field 'mGetVerificationCodeBtn' and method 'onClick'");
    target.mGetVerificationCodeBtn = finder.castView(view, R.id.get_verification_code_btn, "field 'mGetVerificationCodeBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before it re-enables
    // itself, so a fast double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The view that shows the countdown; it gets no listener, so tapping it while the timer runs
    // does nothing.
    view = finder.findRequiredView(source, R.id.un_get_verification_code_btn, "field 'mUnGetVerificationCodeBtn'");
    target.mUnGetVerificationCodeBtn = finder.castView(view, R.id.un_get_verification_code_btn, "field 'mUnGetVerificationCodeBtn'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'mPasswordEt'");
    target.mPasswordEt = finder.castView(view, R.id.password_et, "field 'mPasswordEt'");
    view = finder.findRequiredView(source, R.id.foeget_show_password, "field 'mForgetShowPassword' and method 'onClick'");
    target.mForgetShowPassword = finder.castView(view, R.id.foeget_show_password, "field 'mForgetShowPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The completion button is looked up only to attach its listener; it has no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.complete_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mPhoneNumberEt = null;
    target.mVerificationCodeEt = null;
    target.mGetVerificationCodeBtn = null;
    target.mUnGetVerificationCodeBtn = null;
    target.mPasswordEt = null;
    target.mForgetShowPassword = null;
  }
}
