/*
 * Binds the content and time TextViews of a feedback-record row holder by id and casts them to the
 * field types, throwing with the field name if either is missing. unbind nulls both fields again.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class FeedbackRecordAdapter$ViewHolder$$ViewBinder<T extends FeedbackRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_list_content, "field 'feedbackListContent'");
    target.feedbackListContent = finder.castView(view, R.id.feedback_list_content, "field 'feedbackListContent'");
    view = finder.findRequiredView(source, R.id.feedback_list_time, "field 'feedbackListTime'");
    target.feedbackListTime = finder.castView(view, R.id.feedback_list_time, "field 'feedbackListTime'");
  }

  @Override public void unbind(T target) {
    target.feedbackListContent = null;
    target.feedbackListTime = null;
  }
}
