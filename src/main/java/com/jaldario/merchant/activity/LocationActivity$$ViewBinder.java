/*
 * Connects LocationActivity to its layout. bind looks up five required views by id, casts each to
 * its field's type and stores it in the activity, then sends clicks on the serch_name view to the
 * activity's no-argument onClick. unbind sets the same five fields back to null, so the activity
 * no longer holds those views.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.jaldario.merchant.R;

// Generated code from Butter Knife. Do not modify!
public class LocationActivity$$ViewBinder<T extends com.jaldario.merchant.activity.LocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the quoted text names
    // the field in that error. A removed or renamed id therefore fails at bind time instead of
    // showing up later as a null field.
    view = finder.findRequiredView(source, R.id.location_map_lv, "field 'locationMapLv'");
    target.locationMapLv = finder.castView(view, R.id.location_map_lv, "field 'locationMapLv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.location_map_mv, "field 'locationMapMv'");
    target.locationMapMv = finder.castView(view, R.id.location_map_mv, "field 'locationMapMv'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.serch_name, "method 'onClick'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a quick double tap
    // starts one search rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.locationMapLv = null;
    target.titleTv = null;
    target.toolbar = null;
    target.locationMapMv = null;
    target.name = null;
  }
}
