/*
 * Connects the views of UserFeedbackActivity. bind looks up six required views by id in the
 * source, casts each one to its field type and stores it on the target. It also gives the send
 * text and the image button debounced click listeners that forward to target.onClick. unbind sets
 * the same six fields back to null. bind must run before the activity reads any of these fields.
 * The quoted strings passed to the finder describe the field or method in the error raised when a
 * view is missing or has the wrong type.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class UserFeedbackActivity$$ViewBinder<T extends UserFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.user_feedback_content, "field 'mUserFeedbackContent'");
    target.mUserFeedbackContent = (EditText) finder.castView(view, R.id.user_feedback_content, "field 'mUserFeedbackContent'");
    // One view backs both a field and the click handler, so its description names both.
    view = (View) finder.findRequiredView(source, R.id.user_feedback_send, "field 'mUserFeedbackSend' and method 'onClick'");
    target.mUserFeedbackSend = (TextView) finder.castView(view, R.id.user_feedback_send, "field 'mUserFeedbackSend'");
    // DebouncingOnClickListener ignores repeat taps that arrive too close together, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.feed_image_click, "field 'feedImageClick' and method 'onClick'");
    target.feedImageClick = (ImageView) finder.castView(view, R.id.feed_image_click, "field 'feedImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views.
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mUserFeedbackContent = null;
    target.mUserFeedbackSend = null;
    target.feedImageClick = null;
    target.listView = null;
  }
}
