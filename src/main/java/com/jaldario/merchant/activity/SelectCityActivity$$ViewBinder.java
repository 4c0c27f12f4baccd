/*
 * Butter Knife binder for SelectCityActivity: bind finds the title text, toolbar and region list
 * by id in source, casts each one and stores it in the activity's package-private field, and
 * unbind sets the same three fields back to null.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.select_city_list, "field 'mSelectCityList'");
    target.mSelectCityList = finder.castView(view, R.id.select_city_list, "field 'mSelectCityList'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mSelectCityList = null;
  }
}
