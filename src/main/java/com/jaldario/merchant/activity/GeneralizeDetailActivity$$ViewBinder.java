/*
 * Binds the daily-detail screen's views into the activity. It fills the title, list,
 * pull-to-refresh frame, load-more container and empty image fields. The previous arrow, date
 * label and next arrow are each bound as a field and also given a debounced listener that forwards
 * to the activity's onClick. unbind clears every field it set.
 */
package com.jaldario.merchant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GeneralizeDetailActivity$$ViewBinder<T extends GeneralizeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'"), R.id.title_tv, "field 'mTitleTv'");
    target.mGeneralizeDetailList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.generalize_detail_list, "field 'mGeneralizeDetailList'"), R.id.generalize_detail_list, "field 'mGeneralizeDetailList'");
    View view;
    // One lookup serves both the field and the listener for each of the three date controls.
    view = (View) finder.findRequiredView(source, R.id.previous_img, "field 'mPreviousImg' and method 'onClick'");
    target.mPreviousImg = (ImageView) finder.castView(view, R.id.previous_img, "field 'mPreviousImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cur_time_tv, "field 'mCurTimeTv' and method 'onClick'");
    target.mCurTimeTv = (TextView) finder.castView(view, R.id.cur_time_tv, "field 'mCurTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.next_img, "field 'mNextImg' and method 'onClick'");
    target.mNextImg = (ImageView) finder.castView(view, R.id.next_img, "field 'mNextImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound as fields only, with no listeners. The activity later installs
    // emptyImage as the list's empty view.
    target.mLoadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView((View) finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'"), R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'"), R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.emptyImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'"), R.id.empty_image, "field 'emptyImage'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the listeners remain on the views.
    target.mTitleTv = null;
    target.mGeneralizeDetailList = null;
    target.mPreviousImg = null;
    target.mCurTimeTv = null;
    target.mNextImg = null;
    target.mLoadMoreListViewContainer = null;
    target.mPtrFrameLayout = null;
    target.emptyImage = null;
  }
}
