/*
 * Binds RegisterActivity's eight view fields to the views with matching ids in the given source,
 * and sends clicks on three of them to the activity's single onClick. bind finds each required
 * view, casts it to the field's type and stores it on the target. unbind clears the same eight
 * fields. bind must run before the activity reads any field, and the fields are unusable after
 * unbind.
 */
package com.jaldario.merchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so ButterKnife's error for a missing required view
    // says which field could not be bound.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'mPhoneNumberEt'");
    target.mPhoneNumberEt = finder.castView(view, R.id.phone_number_et, "field 'mPhoneNumberEt'");
    view = finder.findRequiredView(source, R.id.verification_code_et, "field 'mVerificationCodeEt'");
    target.mVerificationCodeEt = finder.castView(view, R.id.verification_code_et, "field 'mVerificationCodeEt'");
    // This view gets both a field and a click listener, so its description names the field and
    // onClick.
    view = finder.findRequiredView(source, R.id.get_verification_code_btn, "field 'mGetVerificationCodeBtn' and method 'onClick'");
    target.mGetVerificationCodeBtn = finder.castView(view, R.id.get_verification_code_btn, "field 'mGetVerificationCodeBtn'");
    // The debouncing listener drops rapid repeat clicks before doClick forwards the view to
    // onClick, which tells the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // No click listener is attached here, so taps on the countdown button run no handler from this
    // binder.
    view = finder.findRequiredView(source, R.id.un_get_verification_code_btn, "field 'mUnGetVerificationCodeBtn'");
    target.mUnGetVerificationCodeBtn = finder.castView(view, R.id.un_get_verification_code_btn, "field 'mUnGetVerificationCodeBtn'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'mNextStepBtn' and method 'onClick'");
    target.mNextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'mNextStepBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = finder.castView(view, R.id.login_tv, "field 'mLoginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mPhoneNumberEt = null;
    target.mVerificationCodeEt = null;
    target.mGetVerificationCodeBtn = null;
    target.mUnGetVerificationCodeBtn = null;
    target.mNextStepBtn = null;
    target.mLoginTv = null;
  }
}
