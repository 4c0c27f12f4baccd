/*
 * Binds and releases the five TextView fields of a HomeOrderAdapter.ViewHolder against a row view.
 * bind finds each id as required and casts it to the field's type, failing with the quoted field
 * name if one is missing. unbind sets the same five fields back to null.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class HomeOrderAdapter$ViewHolder$$ViewBinder<T extends HomeOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_type, "field 'mOrderType'");
        target.mOrderType = finder.castView(view, R.id.order_type, "field 'mOrderType'");
        view = finder.findRequiredView(source, R.id.start_order_time, "field 'mStartOrderTime'");
        target.mStartOrderTime = finder.castView(view, R.id.start_order_time, "field 'mStartOrderTime'");
        // The field mEndTime is bound to the tostore_time id, so the names differ here. Renaming
        // either side must keep this pairing, here and in the holder's annotation.
        view = finder.findRequiredView(source, R.id.tostore_time, "field 'mEndTime'");
        target.mEndTime = finder.castView(view, R.id.tostore_time, "field 'mEndTime'");
        view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'");
        target.mOrderStatus = finder.castView(view, R.id.order_status, "field 'mOrderStatus'");
        view = finder.findRequiredView(source, R.id.total_amount, "field 'mTotalAmount'");
        target.mTotalAmount = finder.castView(view, R.id.total_amount, "field 'mTotalAmount'");
    }

    @Override public void unbind(T target) {
        target.mOrderType = null;
        target.mStartOrderTime = null;
        target.mEndTime = null;
        target.mOrderStatus = null;
        target.mTotalAmount = null;
    }
}
