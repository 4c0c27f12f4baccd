/*
 * Wires the views of WithdrawApplyActivity's layout into its fields and its click handler. bind
 * looks up each required view by id in source, casts it to the declared field type, and for the
 * clickable ones attaches a DebouncingOnClickListener. That listener forwards to the single
 * target.onClick, which tells the views apart by id. unbind clears the same fields afterward and
 * leaves the listeners attached to the views.
 */
package com.jaldario.merchant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

/**
 * T is bound to WithdrawApplyActivity or a subclass, so the field assignments and the onClick call
 * compile against that activity's package-visible members.
 */
public class WithdrawApplyActivity$$ViewBinder<T extends com.jaldario.merchant.activity.WithdrawApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup, and each listener is attached to the view
    // found just before it. The find, cast and setOnClickListener steps of a block must therefore
    // stay together and in this order.
    View view;
    // findRequiredView fails during bind when the id is absent from source, and the quoted text
    // names the field in that error. The following castView assigns the view as the field's type,
    // so a layout view whose type differs from the field also fails here.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'mBankName'");
    target.mBankName = finder.castView(view, R.id.bank_name, "field 'mBankName'");
    view = finder.findRequiredView(source, R.id.bank_content, "field 'mBankContent'");
    target.mBankContent = finder.castView(view, R.id.bank_content, "field 'mBankContent'");
    view = finder.findRequiredView(source, R.id.turnover_radio, "field 'mTurnoverRadio' and method 'onClick'");
    target.mTurnoverRadio = finder.castView(view, R.id.turnover_radio, "field 'mTurnoverRadio'");
    // The debouncing listener lets a burst of taps produce one onClick. Every clickable view calls
    // the same target method, whether it is a radio image, a label or a whole row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.turnover_layout, "field 'mTurnoverLayout' and method 'onClick'");
    target.mTurnoverLayout = finder.castView(view, R.id.turnover_layout, "field 'mTurnoverLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.turnover_tv, "field 'mTurnoverTv' and method 'onClick'");
    target.mTurnoverTv = finder.castView(view, R.id.turnover_tv, "field 'mTurnoverTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generalize_earnigs_radio, "field 'mGeneralizeEarnigsRadio' and method 'onClick'");
    target.mGeneralizeEarnigsRadio = finder.castView(view, R.id.generalize_earnigs_radio, "field 'mGeneralizeEarnigsRadio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generalize_earnigs_layout, "field 'mGeneralizeEarnigsLayout' and method 'onClick'");
    target.mGeneralizeEarnigsLayout = finder.castView(view, R.id.generalize_earnigs_layout, "field 'mGeneralizeEarnigsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generalize_earnings_tv, "field 'mGeneralizeEarningsTv' and method 'onClick'");
    target.mGeneralizeEarningsTv = finder.castView(view, R.id.generalize_earnings_tv, "field 'mGeneralizeEarningsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The amount field gets no click listener; its input is handled by the text watcher the
    // activity adds in onCreate.
    view = finder.findRequiredView(source, R.id.transfer_amount_value, "field 'mTransferAmountValue'");
    target.mTransferAmountValue = finder.castView(view, R.id.transfer_amount_value, "field 'mTransferAmountValue'");
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jifen_over_radio, "field 'jifenOverRadio' and method 'onClick'");
    target.jifenOverRadio = finder.castView(view, R.id.jifen_over_radio, "field 'jifenOverRadio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jifen_over_tv, "field 'jifenOverTv' and method 'onClick'");
    target.jifenOverTv = finder.castView(view, R.id.jifen_over_tv, "field 'jifenOverTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jifen_over_layout, "field 'jifenOverLayout' and method 'onClick'");
    target.jifenOverLayout = finder.castView(view, R.id.jifen_over_layout, "field 'jifenOverLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // R.id.layout is bound only for clicks and has no field, so unbind has nothing to clear for
    // it. onClick reaches its default case for this id.
    view = finder.findRequiredView(source, R.id.layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, so the activity no longer refers to these views. The
   * click listeners stay on the views and can still call target.onClick.
   */
  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mImg = null;
    target.mBankName = null;
    target.mBankContent = null;
    target.mTurnoverRadio = null;
    target.mTurnoverLayout = null;
    target.mTurnoverTv = null;
    target.mGeneralizeEarnigsRadio = null;
    target.mGeneralizeEarnigsLayout = null;
    target.mGeneralizeEarningsTv = null;
    target.mTransferAmountValue = null;
    target.mNext = null;
    target.jifenOverRadio = null;
    target.jifenOverTv = null;
    target.jifenOverLayout = null;
  }
}
