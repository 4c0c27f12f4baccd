/*
 * Binds the three ButterKnife-annotated views of the order detail screen. bind looks up each id in
 * the source, fails with the quoted field name if a view is missing, casts it and stores it on the
 * target. unbind sets the same three fields back to null so the target no longer holds them.
 */
package com.jaldario.merchant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class OrderDetailActivity$$ViewBinder<T extends com.jaldario.merchant.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.delivery_order_detail_list, "field 'mDeliveryOrderDetailList'");
    target.mDeliveryOrderDetailList = finder.castView(view, R.id.delivery_order_detail_list, "field 'mDeliveryOrderDetailList'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mDeliveryOrderDetailList = null;
    target.mPtrFrameLayout = null;
  }
}
