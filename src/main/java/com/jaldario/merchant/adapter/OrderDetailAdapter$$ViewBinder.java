/*
 * Looks up the merchants_subsidies and platform_deductions views in a source view and assigns them
 * to the two fields of the same names on an OrderDetailAdapter; unbind sets both fields back to
 * null.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class OrderDetailAdapter$$ViewBinder<T extends com.jaldario.merchant.adapter.OrderDetailAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.merchants_subsidies, "field 'mMerchantsSubsidies'");
    target.mMerchantsSubsidies = finder.castView(view, R.id.merchants_subsidies, "field 'mMerchantsSubsidies'");
    view = finder.findRequiredView(source, R.id.platform_deductions, "field 'mPlatformDeductions'");
    target.mPlatformDeductions = finder.castView(view, R.id.platform_deductions, "field 'mPlatformDeductions'");
  }

  @Override public void unbind(T target) {
    target.mMerchantsSubsidies = null;
    target.mPlatformDeductions = null;
  }
}
