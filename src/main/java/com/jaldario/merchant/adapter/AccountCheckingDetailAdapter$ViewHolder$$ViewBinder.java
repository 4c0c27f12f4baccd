/*
 * Connects the five TextViews of an account-checking row holder to the views in a row, and clears
 * them again. bind looks each view up by id in source, failing when one is missing, and casts it
 * to the field's type; unbind sets every field back to null so the holder drops its references to
 * the row's views.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class AccountCheckingDetailAdapter$ViewHolder$$ViewBinder<T extends com.jaldario.merchant.adapter.AccountCheckingDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description names the field in the error raised when a required id is absent from
   * the layout or the found view cannot be cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_number, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.order_number, "field 'mOrderNumber'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.order_money, "field 'mOrderMoney'");
    target.mOrderMoney = finder.castView(view, R.id.order_money, "field 'mOrderMoney'");
    view = finder.findRequiredView(source, R.id.reality_money, "field 'mRealityMoney'");
    target.mRealityMoney = finder.castView(view, R.id.reality_money, "field 'mRealityMoney'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.order_status, "field 'mOrderStatus'");
  }

  @Override public void unbind(T target) {
    target.mOrderNumber = null;
    target.mOrderTime = null;
    target.mOrderMoney = null;
    target.mRealityMoney = null;
    target.mOrderStatus = null;
  }
}
