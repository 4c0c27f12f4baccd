/*
 * Binds the turnover detail screen's views to its activity fields. bind looks up each required
 * view in the given source by id, casts it to the field's type and stores it on the target. It
 * also gives the previous arrow, the date label and the next arrow debounced click listeners that
 * all forward to target.onClick. unbind clears the same eight fields, so bind must run before the
 * activity touches any of them.
 */
package com.jaldario.merchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class TurnoverDetailActivity$$ViewBinder<T extends TurnoverDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text names the field
    // in that error. A layout that drops any of these ids therefore fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.detail_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.detail_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.previous_img, "field 'mPreviousImg' and method 'onClick'");
    target.mPreviousImg = finder.castView(view, R.id.previous_img, "field 'mPreviousImg'");
    // One onClick serves all three clickable views and tells them apart by view id. The debouncing
    // listener ignores clicks that arrive before ButterKnife re-enables clicking after the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cur_time_tv, "field 'mCurTimeTv' and method 'onClick'");
    target.mCurTimeTv = finder.castView(view, R.id.cur_time_tv, "field 'mCurTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.next_img, "field 'mNextImg' and method 'onClick'");
    target.mNextImg = finder.castView(view, R.id.next_img, "field 'mNextImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptr_classic_frame_layout, "field 'mPtrClassicFrameLayout'");
    target.mPtrClassicFrameLayout = finder.castView(view, R.id.ptr_classic_frame_layout, "field 'mPtrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.empty_image, "field 'emptyImage'");
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mListView = null;
    target.mPreviousImg = null;
    target.mCurTimeTv = null;
    target.mNextImg = null;
    target.mLoadMoreListViewContainer = null;
    target.mPtrClassicFrameLayout = null;
    target.emptyImage = null;
  }
}
