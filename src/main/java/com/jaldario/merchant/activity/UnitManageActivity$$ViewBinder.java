/*
 * Binds the six views of the unit management layout to their activity fields. bind finds each
 * required id in source, casts it to the field type and stores it, and throws with the quoted
 * field name if an id is missing. unbind sets the same six fields back to null. No click listeners
 * are attached here.
 */
package com.jaldario.merchant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class UnitManageActivity$$ViewBinder<T extends UnitManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.unit_listview_first, "field 'unitListviewFirst'");
    target.unitListviewFirst = finder.castView(view, R.id.unit_listview_first, "field 'unitListviewFirst'");
    view = finder.findRequiredView(source, R.id.unit_listview, "field 'unitListview'");
    target.unitListview = finder.castView(view, R.id.unit_listview, "field 'unitListview'");
    view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.empty_image, "field 'emptyImage'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  /**
   * After this the activity's view fields are null, so nothing may touch them until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.unitListviewFirst = null;
    target.unitListview = null;
    target.emptyImage = null;
    target.mEmptyLayout = null;
  }
}
