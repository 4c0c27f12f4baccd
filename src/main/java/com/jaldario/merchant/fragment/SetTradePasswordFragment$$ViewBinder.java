/*
 * Binds the five password EditText fields of SetTradePasswordFragment and sends clicks on its
 * forget link and its submit button to the fragment's single onClick. Both click listeners are
 * ButterKnife DebouncingOnClickListeners, so rapid repeated taps are debounced before onClick
 * runs. Each lookup uses findRequiredView, whose string names the field or method in the error
 * raised when that id is missing.
 */
package com.jaldario.merchant.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class SetTradePasswordFragment$$ViewBinder<T extends com.jaldario.merchant.fragment.SetTradePasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds the two click-target views in turn.
    View view;
    target.setTradePassword = finder.castView(finder.findRequiredView(source, R.id.set_trade_password, "field 'setTradePassword'"), R.id.set_trade_password, "field 'setTradePassword'");
    target.setTradePasswordConfirm = finder.castView(finder.findRequiredView(source, R.id.set_trade_password_confirm, "field 'setTradePasswordConfirm'"), R.id.set_trade_password_confirm, "field 'setTradePasswordConfirm'");
    target.oldTradePassword = finder.castView(finder.findRequiredView(source, R.id.old_trade_password, "field 'oldTradePassword'"), R.id.old_trade_password, "field 'oldTradePassword'");
    target.newTradePassword = finder.castView(finder.findRequiredView(source, R.id.new_trade_password, "field 'newTradePassword'"), R.id.new_trade_password, "field 'newTradePassword'");
    target.newTradePasswordConfirm = finder.castView(finder.findRequiredView(source, R.id.new_trade_password_confirm, "field 'newTradePasswordConfirm'"), R.id.new_trade_password_confirm, "field 'newTradePasswordConfirm'");
    view = finder.findRequiredView(source, R.id.forget_trade_password, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // Both listeners call the same method, and onClick tells them apart by view id.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.motify_trade_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the five fields are cleared; the click listeners set in bind are not removed from their
   * views.
   */
  @Override public void unbind(T target) {
    target.setTradePassword = null;
    target.setTradePasswordConfirm = null;
    target.oldTradePassword = null;
    target.newTradePassword = null;
    target.newTradePasswordConfirm = null;
  }
}
