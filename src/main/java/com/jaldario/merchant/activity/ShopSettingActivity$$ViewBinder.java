/*
 * Binds ShopSettingActivity's sixteen view fields to the views with matching ids, routes clicks
 * from eight of them to the activity's single onClick, and clears those fields again in unbind.
 * bind must run after the layout has been set, because every lookup is required and fails when its
 * id is absent. The activity calls it through ButterKnife.bind right after setContentView. Every
 * listener holds the target, and onClick tells the sources apart by view id.
 */
package com.jaldario.merchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class ShopSettingActivity$$ViewBinder<T extends com.jaldario.merchant.activity.ShopSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source through finder, cast to the field's declared type and
   * assigned. The quoted text only labels the field or method in the exception thrown when the id
   * is missing or the cast fails. The single local view is reused for every lookup, so each
   * setOnClickListener call below must come directly after its own findRequiredView to attach to
   * the right view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and onClick because this view feeds both; a missing
    // late_check view fails the whole bind, not only its listener.
    view = finder.findRequiredView(source, R.id.late_check, "field 'lateCheck' and method 'onClick'");
    target.lateCheck = finder.castView(view, R.id.late_check, "field 'lateCheck'");
    // DebouncingOnClickListener forwards only the first of rapid repeat clicks to doClick, so a
    // quick double tap reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same target.onClick with the clicked view, and the switch
        // there on view.getId() picks the action.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.distribution, "field 'distribution' and method 'onClick'");
    target.distribution = finder.castView(view, R.id.distribution, "field 'distribution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.get_money, "field 'getMoney'");
    target.getMoney = finder.castView(view, R.id.get_money, "field 'getMoney'");
    view = finder.findRequiredView(source, R.id.right_arrows, "field 'rightArrows'");
    target.rightArrows = finder.castView(view, R.id.right_arrows, "field 'rightArrows'");
    view = finder.findRequiredView(source, R.id.into_commit_bond, "field 'intoCommitBond' and method 'onClick'");
    target.intoCommitBond = finder.castView(view, R.id.into_commit_bond, "field 'intoCommitBond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.input_packing_money, "field 'inputPackingMoney'");
    target.inputPackingMoney = finder.castView(view, R.id.input_packing_money, "field 'inputPackingMoney'");
    view = finder.findRequiredView(source, R.id.input_feel_pack_money, "field 'inputFeelPackMoney'");
    target.inputFeelPackMoney = finder.castView(view, R.id.input_feel_pack_money, "field 'inputFeelPackMoney'");
    view = finder.findRequiredView(source, R.id.un_closed, "field 'unClosed' and method 'onClick'");
    target.unClosed = finder.castView(view, R.id.un_closed, "field 'unClosed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.closed, "field 'closed' and method 'onClick'");
    target.closed = finder.castView(view, R.id.closed, "field 'closed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_start_times, "field 'orderStartTimes' and method 'onClick'");
    target.orderStartTimes = finder.castView(view, R.id.order_start_times, "field 'orderStartTimes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_end_times, "field 'orderEndTimes' and method 'onClick'");
    target.orderEndTimes = finder.castView(view, R.id.order_end_times, "field 'orderEndTimes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shopsetting_save_btn, "field 'shopSaveBtn' and method 'onClick'");
    target.shopSaveBtn = finder.castView(view, R.id.shopsetting_save_btn, "field 'shopSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_time_linea, "field 'orderTimeLinea'");
    target.orderTimeLinea = finder.castView(view, R.id.order_time_linea, "field 'orderTimeLinea'");
    view = finder.findRequiredView(source, R.id.shop_ispost, "field 'shopIspost'");
    target.shopIspost = finder.castView(view, R.id.shop_ispost, "field 'shopIspost'");
  }

  /**
   * Sets every field that bind assigned back to null, so the target no longer holds its views; the
   * click listeners stay attached to the views themselves. Any code that reads these fields after
   * this sees null.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.lateCheck = null;
    target.distribution = null;
    target.getMoney = null;
    target.rightArrows = null;
    target.intoCommitBond = null;
    target.inputPackingMoney = null;
    target.inputFeelPackMoney = null;
    target.unClosed = null;
    target.closed = null;
    target.orderStartTimes = null;
    target.orderEndTimes = null;
    target.shopSaveBtn = null;
    target.orderTimeLinea = null;
    target.shopIspost = null;
  }
}
