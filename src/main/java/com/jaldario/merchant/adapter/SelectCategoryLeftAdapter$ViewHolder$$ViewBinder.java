/*
 * Binds the four views of one SelectCategoryLeftAdapter row into its ViewHolder and sets them back
 * to null in unbind; each lookup fails with the quoted field description when the id is missing.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class SelectCategoryLeftAdapter$ViewHolder$$ViewBinder<T extends com.jaldario.merchant.adapter.SelectCategoryLeftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mMark is declared as a plain View, so the found view is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.mark, "field 'mMark'");
    target.mMark = view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.left_item_layout, "field 'mLeftItemLayout'");
    target.mLeftItemLayout = finder.castView(view, R.id.left_item_layout, "field 'mLeftItemLayout'");
  }

  @Override public void unbind(T target) {
    target.mMark = null;
    target.mImg = null;
    target.mNameTv = null;
    target.mLeftItemLayout = null;
  }
}
