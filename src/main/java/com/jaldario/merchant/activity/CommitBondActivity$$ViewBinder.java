/*
 * Generated ButterKnife binder for CommitBondActivity: bind looks up each annotated view in the
 * source by resource id, casts it and stores it in the activity's field. It also routes clicks on
 * the two bound controls and on four layout-only views to the activity's single onClick. unbind
 * clears the stored fields so the activity no longer holds the views, and must only follow a bind
 * on the same target.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class CommitBondActivity$$ViewBinder<T extends CommitBondActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the id is missing from the layout,
   * so every id here must exist in activity_commit_bond.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bond_money, "field 'bondMoney'");
    target.bondMoney = finder.castView(view, R.id.bond_money, "field 'bondMoney'");
    view = finder.findRequiredView(source, R.id.check_pay_type_alipay, "field 'checkPayTypeAlipay'");
    target.checkPayTypeAlipay = finder.castView(view, R.id.check_pay_type_alipay, "field 'checkPayTypeAlipay'");
    view = finder.findRequiredView(source, R.id.check_pay_type_wxpay, "field 'checkPayTypeWxpay'");
    target.checkPayTypeWxpay = finder.castView(view, R.id.check_pay_type_wxpay, "field 'checkPayTypeWxpay'");
    view = finder.findRequiredView(source, R.id.bond_check, "field 'bondCheck' and method 'onClick'");
    target.bondCheck = finder.castView(view, R.id.bond_check, "field 'bondCheck'");
    // The debouncing listener drops a second click arriving before the first is handled, which
    // keeps a double tap from starting the commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bond_commit, "field 'bondCommit' and method 'onClick'");
    target.bondCommit = finder.castView(view, R.id.bond_commit, "field 'bondCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_pay_type_ylpay, "field 'checkPayTypeYlpay'");
    target.checkPayTypeYlpay = finder.castView(view, R.id.check_pay_type_ylpay, "field 'checkPayTypeYlpay'");
    // These layout rows have no field in the activity; only a click listener is attached, and
    // onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.wx_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhifubao_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yl_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled; the click listeners set in bind stay on the views and still reference
   * the target.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.bondMoney = null;
    target.checkPayTypeAlipay = null;
    target.checkPayTypeWxpay = null;
    target.bondCheck = null;
    target.bondCommit = null;
    target.checkPayTypeYlpay = null;
  }
}
