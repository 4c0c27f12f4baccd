/*
 * Binds SelectCategoryActivity's title, two lists and divider to the views with matching ids in
 * the source, and clears the same four fields in unbind. No listeners are set here, because the
 * activity registers its own item-click listener.
 */
package com.jaldario.merchant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class SelectCategoryActivity$$ViewBinder<T extends SelectCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.left_listview, "field 'mLeftListview'");
    target.mLeftListview = finder.castView(view, R.id.left_listview, "field 'mLeftListview'");
    view = finder.findRequiredView(source, R.id.right_listview, "field 'mRightListview'");
    target.mRightListview = finder.castView(view, R.id.right_listview, "field 'mRightListview'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // No cast is needed because the field is a plain View.
    target.mLine = view;
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mLeftListview = null;
    target.mRightListview = null;
    target.mLine = null;
  }
}
