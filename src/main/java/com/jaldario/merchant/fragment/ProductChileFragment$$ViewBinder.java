/*
 * Binds the four views that ProductChileFragment uses from its inflated layout, and clears them
 * again. bind looks up each id with findRequiredView, whose string names the field in the error
 * raised when that id is missing, then castView converts the view to the field's type. unbind sets
 * the same four fields to null so the fragment no longer holds its views.
 */
package com.jaldario.merchant.fragment;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;


public class ProductChileFragment$$ViewBinder<T extends com.jaldario.merchant.fragment.ProductChileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    target.mLoadMoreListViewContainer = finder.castView(finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'"), R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mPtrFrameLayout = finder.castView(finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'"), R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.emptyImage = finder.castView(finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'"), R.id.empty_image, "field 'emptyImage'");
  }

  /**
   * ButterKnife.unbind in ProductChileFragment.onDestroyView ends up here.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLoadMoreListViewContainer = null;
    target.mPtrFrameLayout = null;
    target.emptyImage = null;
  }
}
