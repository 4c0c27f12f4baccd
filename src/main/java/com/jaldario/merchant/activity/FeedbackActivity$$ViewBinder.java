/*
 * Connects FeedbackActivity's annotated fields and its click handler to the inflated layout. bind
 * looks up eight views by id, casts each to its field's declared type and stores it on the target.
 * The three photo slots and the submit button also get a listener that forwards taps to
 * target.onClick, where the view's id picks the action. unbind later clears the same eight fields.
 */
package com.jaldario.merchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class FeedbackActivity$$ViewBinder<T extends com.jaldario.merchant.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error when the id is absent from the source, and the
    // quoted text names the field (and handler) in that error, so the layout must keep every one
    // of these ids.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.user_feedback_photo1, "field 'mUserFeedbackPhoto1' and method 'onClick'");
    target.mUserFeedbackPhoto1 = finder.castView(view, R.id.user_feedback_photo1, "field 'mUserFeedbackPhoto1'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, before it re-arms on the main thread, so a fast double tap does not reach onClick
    // twice; the same holds for the other slots and the submit button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_feedback_photo2, "field 'mUserFeedbackPhoto2' and method 'onClick'");
    target.mUserFeedbackPhoto2 = finder.castView(view, R.id.user_feedback_photo2, "field 'mUserFeedbackPhoto2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_feedback_photo3, "field 'mUserFeedbackPhoto3' and method 'onClick'");
    target.mUserFeedbackPhoto3 = finder.castView(view, R.id.user_feedback_photo3, "field 'mUserFeedbackPhoto3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_feedback_content, "field 'mUserFeedbackContent'");
    target.mUserFeedbackContent = finder.castView(view, R.id.user_feedback_content, "field 'mUserFeedbackContent'");
    view = finder.findRequiredView(source, R.id.user_feedback_submit, "field 'mUserFeedbackSubmit' and method 'onClick'");
    target.mUserFeedbackSubmit = finder.castView(view, R.id.user_feedback_submit, "field 'mUserFeedbackSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_feedback_length, "field 'mUserFeedbackLength'");
    target.mUserFeedbackLength = finder.castView(view, R.id.user_feedback_length, "field 'mUserFeedbackLength'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views and still hold the target through their captured reference.
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mUserFeedbackPhoto1 = null;
    target.mUserFeedbackPhoto2 = null;
    target.mUserFeedbackPhoto3 = null;
    target.mUserFeedbackContent = null;
    target.mUserFeedbackSubmit = null;
    target.mUserFeedbackLength = null;
  }
}
