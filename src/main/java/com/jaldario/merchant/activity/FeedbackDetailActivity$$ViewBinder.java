/*
 * Looks up eight views of the feedback detail layout by id, casts each to its field's declared
 * type and stores it on FeedbackDetailActivity; unbind sets the same eight fields back to null.
 */
package com.jaldario.merchant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

/**
 * Binds the detail layout's views to the activity fields. No click listeners are set here. The
 * thumbnails get theirs in showRecord, and only when their URL is non-empty.
 */
public class FeedbackDetailActivity$$ViewBinder<T extends com.jaldario.merchant.activity.FeedbackDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error naming the quoted field if the id is missing,
    // so the layout must keep all eight ids, view_pager included.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.feedback_detail_content, "field 'feedbackContent'");
    target.feedbackContent = finder.castView(view, R.id.feedback_detail_content, "field 'feedbackContent'");
    view = finder.findRequiredView(source, R.id.feedback_detail_photo1, "field 'feedbackPhoto1'");
    target.feedbackPhoto1 = finder.castView(view, R.id.feedback_detail_photo1, "field 'feedbackPhoto1'");
    view = finder.findRequiredView(source, R.id.feedback_detail_photo2, "field 'feedbackPhoto2'");
    target.feedbackPhoto2 = finder.castView(view, R.id.feedback_detail_photo2, "field 'feedbackPhoto2'");
    view = finder.findRequiredView(source, R.id.feedback_detail_photo3, "field 'feedbackPhoto3'");
    target.feedbackPhoto3 = finder.castView(view, R.id.feedback_detail_photo3, "field 'feedbackPhoto3'");
    view = finder.findRequiredView(source, R.id.feedback_detail_time, "field 'feedbackDetailTime'");
    target.feedbackDetailTime = finder.castView(view, R.id.feedback_detail_time, "field 'feedbackDetailTime'");
    // viewPager is bound like the other views; the activity switches its visibility itself when a
    // thumbnail is tapped and when the pager is closed.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.feedbackContent = null;
    target.feedbackPhoto1 = null;
    target.feedbackPhoto2 = null;
    target.feedbackPhoto3 = null;
    target.feedbackDetailTime = null;
    target.viewPager = null;
  }
}
