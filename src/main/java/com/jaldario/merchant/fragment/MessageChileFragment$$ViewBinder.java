/*
 * Binds MessageChileFragment's four view fields: the list, its load-more container, the
 * pull-to-refresh layout and the empty-state image. bind sets each one, and unbind clears each
 * one.
 */
package com.jaldario.merchant.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MessageChileFragment$$ViewBinder<T extends MessageChileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so the layout must carry all four ids or binding fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.empty_image, "field 'emptyImage'");
  }

  /**
   * MessageChileFragment's response handler checks mPtrFrameLayout for null to tell that this has
   * already run.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLoadMoreListViewContainer = null;
    target.mPtrFrameLayout = null;
    target.emptyImage = null;
  }
}
