/*
 * Binds the four views that SystemProductChileFragment marks with @Bind: the list, its load-more
 * container, the pull-to-refresh frame and the empty image. bind looks up each id in the source,
 * fails if it is missing, casts the view to the field's type and stores it. unbind nulls the same
 * four fields when the fragment releases its view.
 */
package com.jaldario.merchant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class SystemProductChileFragment$$ViewBinder<T extends com.jaldario.merchant.fragment.SystemProductChileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name string is used only in the error raised when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.empty_image, "field 'emptyImage'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mLoadMoreListViewContainer = null;
    target.mPtrFrameLayout = null;
    target.emptyImage = null;
  }
}
