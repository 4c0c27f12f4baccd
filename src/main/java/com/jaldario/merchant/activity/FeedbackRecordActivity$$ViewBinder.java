/*
 * Connects the feedback-record screen's views to the activity's fields and clears them again. bind
 * finds six views by resource id in the given source, casts each one to its field's declared type
 * and assigns it. unbind sets the same six fields back to null. The activity's code reads these
 * fields directly, so bind must run before any of them is used.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FeedbackRecordActivity$$ViewBinder<T extends FeedbackRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is missing from the source, ButterKnife raises an error
    // whose message includes the quoted field description. A layout that drops one of these ids
    // therefore fails at bind time, not later as a null field.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.feedback_record_list, "field 'feedbackRecordList'");
    target.feedbackRecordList = finder.castView(view, R.id.feedback_record_list, "field 'feedbackRecordList'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.empty_image, "field 'mEmptyImage'");
    target.mEmptyImage = finder.castView(view, R.id.empty_image, "field 'mEmptyImage'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.feedbackRecordList = null;
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.mEmptyImage = null;
  }
}
