/*
 * Connects a MyAchievementActivity instance to its inflated layout. bind looks up each required
 * view by resource id in the source, casts it to the target field's type and stores it on the
 * target. It then makes a tap on the back view call the target's onClick. unbind clears the same
 * eight view fields so the target stops holding those views. bind must run before the fields are
 * used, and after unbind they are null again.
 */
package com.jaldario.merchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class MyAchievementActivity$$ViewBinder<T extends com.jaldario.merchant.activity.MyAchievementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids fails here,
   * with the quoted field or method description in the error, rather than later as a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.direct_achievement_number, "field 'mDirectAchievementNumber'");
    target.mDirectAchievementNumber = finder.castView(view, R.id.direct_achievement_number, "field 'mDirectAchievementNumber'");
    view = finder.findRequiredView(source, R.id.indirect_achievement_number, "field 'mIndirectAchievementNumber'");
    target.mIndirectAchievementNumber = finder.castView(view, R.id.indirect_achievement_number, "field 'mIndirectAchievementNumber'");
    view = finder.findRequiredView(source, R.id.achievement_listview, "field 'mAchievementListview'");
    target.mAchievementListview = finder.castView(view, R.id.achievement_listview, "field 'mAchievementListview'");
    view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.empty_image, "field 'emptyImage'");
    view = finder.findRequiredView(source, R.id.achievement_total_num, "field 'mAchievementTotalNum'");
    target.mAchievementTotalNum = finder.castView(view, R.id.achievement_total_num, "field 'mAchievementTotalNum'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.recommend, "field 'recommend'");
    target.recommend = finder.castView(view, R.id.recommend, "field 'recommend'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // The debouncing listener collapses rapid repeated taps on back instead of letting each one
    // call onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Resets exactly the eight fields assigned in bind; the click listener set on the back view
   * during bind stays on that view.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mDirectAchievementNumber = null;
    target.mIndirectAchievementNumber = null;
    target.mAchievementListview = null;
    target.emptyImage = null;
    target.mAchievementTotalNum = null;
    target.mLoadMoreListViewContainer = null;
    target.recommend = null;
  }
}
