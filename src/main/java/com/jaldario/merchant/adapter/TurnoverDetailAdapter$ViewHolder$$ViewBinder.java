/*
 * Fills the eight TextView fields of TurnoverDetailAdapter.ViewHolder from a row view for
 * ButterKnife, and unbind clears them again. bind looks up each view by id, casts it to the
 * field's type and assigns it directly, so the fields cannot be private.
 */
package com.jaldario.merchant.adapter;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class TurnoverDetailAdapter$ViewHolder$$ViewBinder<T extends TurnoverDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field if the id is missing, so every id
        // here must exist in the row layout.
        target.mOrderNumber = finder.castView(finder.findRequiredView(source, R.id.order_number, "field 'mOrderNumber'"), R.id.order_number, "field 'mOrderNumber'");
        target.mOrderTime = finder.castView(finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'"), R.id.order_time, "field 'mOrderTime'");
        target.mOrderMoney = finder.castView(finder.findRequiredView(source, R.id.order_money, "field 'mOrderMoney'"), R.id.order_money, "field 'mOrderMoney'");
        target.mRealityMoney = finder.castView(finder.findRequiredView(source, R.id.reality_money, "field 'mRealityMoney'"), R.id.reality_money, "field 'mRealityMoney'");
        target.mOrderStatus = finder.castView(finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'"), R.id.order_status, "field 'mOrderStatus'");
        target.mProductName = finder.castView(finder.findRequiredView(source, R.id.product_name, "field 'mProductName'"), R.id.product_name, "field 'mProductName'");
        target.mOrdersType = finder.castView(finder.findRequiredView(source, R.id.orders_type, "field 'mOrdersType'"), R.id.orders_type, "field 'mOrdersType'");
        target.mToAccountTime = finder.castView(finder.findRequiredView(source, R.id.to_account_time, "field 'mToAccountTime'"), R.id.to_account_time, "field 'mToAccountTime'");
    }

    /**
     * After unbind, any setText on the holder throws NullPointerException until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mOrderNumber = null;
        target.mOrderTime = null;
        target.mOrderMoney = null;
        target.mRealityMoney = null;
        target.mOrderStatus = null;
        target.mProductName = null;
        target.mOrdersType = null;
        target.mToAccountTime = null;
    }
}
