/*
 * Assigns the twelve views of one ToStoreOrderAdapter row to its ViewHolder: six text columns, two
 * status action buttons, the image, the confirm-consumption button, and the shop-count layout with
 * its text. Each lookup uses findRequiredView, which fails with the quoted field description when
 * the row lacks the id, and then castView to the field's type. unbind clears all twelve fields.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class ToStoreOrderAdapter$ViewHolder$$ViewBinder<T extends com.jaldario.merchant.adapter.ToStoreOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These six fields are the ones the holder copies into its views array in this same order, and
    // getColumnText indexes them as columns 0 to 5.
    view = finder.findRequiredView(source, R.id.order_number, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.order_number, "field 'mOrderNumber'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductName'");
    target.mProductName = finder.castView(view, R.id.product_name, "field 'mProductName'");
    view = finder.findRequiredView(source, R.id.start_order_time, "field 'mStartOrderTime'");
    target.mStartOrderTime = finder.castView(view, R.id.start_order_time, "field 'mStartOrderTime'");
    view = finder.findRequiredView(source, R.id.tostore_time, "field 'mToStoreTime'");
    target.mToStoreTime = finder.castView(view, R.id.tostore_time, "field 'mToStoreTime'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.order_status, "field 'mOrderStatus'");
    view = finder.findRequiredView(source, R.id.total_amount, "field 'mTotalAmount'");
    target.mTotalAmount = finder.castView(view, R.id.total_amount, "field 'mTotalAmount'");
    // order_status1 and order_status2 hold the refuse and agree actions that the adapter shows
    // only for statuses 8 and 9.
    view = finder.findRequiredView(source, R.id.order_status1, "field 'mOrderStatus1'");
    target.mOrderStatus1 = finder.castView(view, R.id.order_status1, "field 'mOrderStatus1'");
    view = finder.findRequiredView(source, R.id.order_status2, "field 'mOrderStatus2'");
    target.mOrderStatus2 = finder.castView(view, R.id.order_status2, "field 'mOrderStatus2'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.confirm_consumption, "field 'mConfirmConsumption'");
    target.mConfirmConsumption = finder.castView(view, R.id.confirm_consumption, "field 'mConfirmConsumption'");
    // The layout is bound apart from its shop_num text so the adapter can hide the whole block at
    // once.
    view = finder.findRequiredView(source, R.id.shop_num_layout, "field 'mShopNumLayout'");
    target.mShopNumLayout = finder.castView(view, R.id.shop_num_layout, "field 'mShopNumLayout'");
    view = finder.findRequiredView(source, R.id.shop_num, "field 'mShopNum'");
    target.mShopNum = finder.castView(view, R.id.shop_num, "field 'mShopNum'");
  }

  @Override public void unbind(T target) {
    target.mOrderNumber = null;
    target.mProductName = null;
    target.mStartOrderTime = null;
    target.mToStoreTime = null;
    target.mOrderStatus = null;
    target.mTotalAmount = null;
    target.mOrderStatus1 = null;
    target.mOrderStatus2 = null;
    target.mImg = null;
    target.mConfirmConsumption = null;
    target.mShopNumLayout = null;
    target.mShopNum = null;
  }
}
