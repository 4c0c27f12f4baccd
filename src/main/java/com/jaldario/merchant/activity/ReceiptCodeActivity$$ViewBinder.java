/*
 * Connects ReceiptCodeActivity's title text and receipt code input to their fields by id, and
 * clears both in unbind. No click listeners are attached, because the activity acts through its
 * options menu.
 */
package com.jaldario.merchant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class ReceiptCodeActivity$$ViewBinder<T extends com.jaldario.merchant.activity.ReceiptCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.receipt_code_et, "field 'mReceiptCodeEt'");
    target.mReceiptCodeEt = finder.castView(view, R.id.receipt_code_et, "field 'mReceiptCodeEt'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mReceiptCodeEt = null;
  }
}
