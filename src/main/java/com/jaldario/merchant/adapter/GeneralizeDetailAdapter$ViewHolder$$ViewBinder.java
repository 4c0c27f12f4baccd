/*
 * Wires each of the six TextView fields of a GeneralizeDetailAdapter.ViewHolder to its view in a
 * row layout, then clears them again. ButterKnife calls bind with a Finder and the row view as the
 * source. Each field is found with findRequiredView, which fails with the quoted field description
 * if the id is absent, and is then cast to the field's declared type. unbind nulls the same six
 * fields, so the holder stops referring to the views.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class GeneralizeDetailAdapter$ViewHolder$$ViewBinder<T extends GeneralizeDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair of lines looks up one id and casts it. The description string only names the field
     * in the error raised when the lookup or the cast fails.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_number, "field 'mOrderNumber'");
        target.mOrderNumber = finder.castView(view, R.id.order_number, "field 'mOrderNumber'");
        view = finder.findRequiredView(source, R.id.indirect_fans, "field 'mIndirectFans'");
        target.mIndirectFans = finder.castView(view, R.id.indirect_fans, "field 'mIndirectFans'");
        view = finder.findRequiredView(source, R.id.start_order_time, "field 'mStartOrderTime'");
        target.mStartOrderTime = finder.castView(view, R.id.start_order_time, "field 'mStartOrderTime'");
        view = finder.findRequiredView(source, R.id.to_account_time, "field 'mToAccountTime'");
        target.mToAccountTime = finder.castView(view, R.id.to_account_time, "field 'mToAccountTime'");
        view = finder.findRequiredView(source, R.id.generalize_value, "field 'mGeneralizeValue'");
        target.mGeneralizeValue = finder.castView(view, R.id.generalize_value, "field 'mGeneralizeValue'");
        view = finder.findRequiredView(source, R.id.to_account_status, "field 'mToAccountStatus'");
        target.mToAccountStatus = finder.castView(view, R.id.to_account_status, "field 'mToAccountStatus'");
    }

    /**
     * Clears exactly the fields that bind set, so the two methods must be kept in step whenever a
     * field is added or removed.
     */
    @Override public void unbind(T target) {
        target.mOrderNumber = null;
        target.mIndirectFans = null;
        target.mStartOrderTime = null;
        target.mToAccountTime = null;
        target.mGeneralizeValue = null;
        target.mToAccountStatus = null;
    }
}
