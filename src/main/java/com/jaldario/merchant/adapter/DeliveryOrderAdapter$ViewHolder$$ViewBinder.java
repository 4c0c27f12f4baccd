/*
 * Wires a delivery-order row holder to its row. bind finds each view by id in source and casts it
 * to the field's type. This covers the number, name, time, status and amount texts, the two action
 * buttons, the product image and the item-count layout. unbind sets the same fields to null, so a
 * holder used after unbind throws NullPointerException on its first field access.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

/**
 * Sets the eleven ViewHolder fields by id for each inflated row. The layout must keep these ids.
 */
public class DeliveryOrderAdapter$ViewHolder$$ViewBinder<T extends com.jaldario.merchant.adapter.DeliveryOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A lookup or cast fails with an error naming the field from the description string. For
   * instance, this happens when order_status1 is missing or shop_num_layout is not a LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.order_status1, "field 'mOrderStatus1'");
    target.mOrderStatus1 = finder.castView(view, R.id.order_status1, "field 'mOrderStatus1'");
    view = finder.findRequiredView(source, R.id.order_status2, "field 'mOrderStatus2'");
    target.mOrderStatus2 = finder.castView(view, R.id.order_status2, "field 'mOrderStatus2'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.shop_num_layout, "field 'mShopNumLayout'");
    target.mShopNumLayout = finder.castView(view, R.id.shop_num_layout, "field 'mShopNumLayout'");
    view = finder.findRequiredView(source, R.id.shop_num, "field 'mShopNum'");
    target.mShopNum = finder.castView(view, R.id.shop_num, "field 'mShopNum'");
  }

  /**
   * Must clear exactly the fields bind sets; a field added to bind but left out here would keep
   * holding its view.
   */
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
    target.mShopNumLayout = null;
    target.mShopNum = null;
  }
}
