/*
 * Connects the six views of a bank-card row holder to views found by id in a row, and releases
 * them. These are an image, three texts, a text layout and a delete icon. bind must run before the
 * holder's fields are used; unbind nulls every field so the holder no longer refers to the row's
 * views.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class AddBankAdapter$ViewHolder$$ViewBinder<T extends com.jaldario.merchant.adapter.AddBankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws, naming the field, if the id is missing from the inflated layout or the
   * view's type differs from the field's. For example, this happens if bank_card_item_text_layout
   * were not a LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_card_item_img, "field 'mBankCardItemImg'");
    target.mBankCardItemImg = finder.castView(view, R.id.bank_card_item_img, "field 'mBankCardItemImg'");
    view = finder.findRequiredView(source, R.id.bank_card_item_user_name, "field 'mBankCardItemUserName'");
    target.mBankCardItemUserName = finder.castView(view, R.id.bank_card_item_user_name, "field 'mBankCardItemUserName'");
    view = finder.findRequiredView(source, R.id.bank_card_item_bank_name, "field 'mBankCardItemBankName'");
    target.mBankCardItemBankName = finder.castView(view, R.id.bank_card_item_bank_name, "field 'mBankCardItemBankName'");
    view = finder.findRequiredView(source, R.id.bank_card_item_cardid, "field 'mBankCardItemCardid'");
    target.mBankCardItemCardid = finder.castView(view, R.id.bank_card_item_cardid, "field 'mBankCardItemCardid'");
    view = finder.findRequiredView(source, R.id.bank_card_item_text_layout, "field 'mBankCardItemTextLayout'");
    target.mBankCardItemTextLayout = finder.castView(view, R.id.bank_card_item_text_layout, "field 'mBankCardItemTextLayout'");
    view = finder.findRequiredView(source, R.id.bank_card_item_delete, "field 'mBankCardItemDelete'");
    target.mBankCardItemDelete = finder.castView(view, R.id.bank_card_item_delete, "field 'mBankCardItemDelete'");
  }

  @Override public void unbind(T target) {
    target.mBankCardItemImg = null;
    target.mBankCardItemUserName = null;
    target.mBankCardItemBankName = null;
    target.mBankCardItemCardid = null;
    target.mBankCardItemTextLayout = null;
    target.mBankCardItemDelete = null;
  }
}
