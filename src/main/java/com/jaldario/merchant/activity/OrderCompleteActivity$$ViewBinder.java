/*
 * Looks up each view that OrderCompleteActivity declares with @Bind in the given source and stores
 * it in the matching field, then wires the complete button to the activity's onClick.
 * ButterKnife.bind(this) in the activity's onCreate reaches this class, so binding has to follow
 * setContentView or the lookups find nothing. unbind clears only the field references.
 */
package com.jaldario.merchant.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class OrderCompleteActivity$$ViewBinder<T extends OrderCompleteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, if the id is absent from the layout, so
   * every id listed here must exist in activity_order_complete; castView then casts the view to
   * the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.order_number, "field 'mOrderNumber'");
    view = finder.findRequiredView(source, R.id.delivery_product, "field 'mDeliveryProduct'");
    target.mDeliveryProduct = finder.castView(view, R.id.delivery_product, "field 'mDeliveryProduct'");
    view = finder.findRequiredView(source, R.id.start_order_time, "field 'mStartOrderTime'");
    target.mStartOrderTime = finder.castView(view, R.id.start_order_time, "field 'mStartOrderTime'");
    view = finder.findRequiredView(source, R.id.tostore_time, "field 'mToStoreTime'");
    target.mToStoreTime = finder.castView(view, R.id.tostore_time, "field 'mToStoreTime'");
    view = finder.findRequiredView(source, R.id.payment_status, "field 'mPaymentStatus'");
    target.mPaymentStatus = finder.castView(view, R.id.payment_status, "field 'mPaymentStatus'");
    view = finder.findRequiredView(source, R.id.total_amount, "field 'mTotalAmount'");
    target.mTotalAmount = finder.castView(view, R.id.total_amount, "field 'mTotalAmount'");
    view = finder.findRequiredView(source, R.id.matters_needing_attention, "field 'mMattersNeedingAttention'");
    target.mMattersNeedingAttention = finder.castView(view, R.id.matters_needing_attention, "field 'mMattersNeedingAttention'");
    view = finder.findRequiredView(source, R.id.order_info_layout, "field 'mOrderInfoLayout'");
    target.mOrderInfoLayout = finder.castView(view, R.id.order_info_layout, "field 'mOrderInfoLayout'");
    view = finder.findRequiredView(source, R.id.scan_result, "field 'mScanResult'");
    target.mScanResult = finder.castView(view, R.id.scan_result, "field 'mScanResult'");
    // The complete button gets no field; its view is fetched only to attach the listener, and the
    // quoted text names the method in any lookup error.
    view = finder.findRequiredView(source, R.id.complete_btn, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run once more
    // after a handled click, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.onClick();
      }
    });
  }

  /**
   * The listener on complete_btn is not removed here and keeps its reference to the target for as
   * long as the view lives.
   */
  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mOrderNumber = null;
    target.mDeliveryProduct = null;
    target.mStartOrderTime = null;
    target.mToStoreTime = null;
    target.mPaymentStatus = null;
    target.mTotalAmount = null;
    target.mMattersNeedingAttention = null;
    target.mOrderInfoLayout = null;
    target.mScanResult = null;
  }
}
