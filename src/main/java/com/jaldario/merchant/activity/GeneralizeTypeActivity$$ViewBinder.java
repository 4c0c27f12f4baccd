/*
 * Copies views from the activity's inflated layout into its four bound fields, and clears them
 * again later. bind runs when the activity calls ButterKnife.bind after setContentView, and unbind
 * lets the view references be released.
 */
package com.jaldario.merchant.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.PagerSlidingTabStrip;

public class GeneralizeTypeActivity$$ViewBinder<T extends com.jaldario.merchant.activity.GeneralizeTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, which throws if the id is missing from source; the quoted
    // field name only feeds that error message. castView then converts the found View to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.generalize_tabStrip, "field 'generalizeTabStrip'");
    target.generalizeTabStrip = finder.castView(view, R.id.generalize_tabStrip, "field 'generalizeTabStrip'");
    view = finder.findRequiredView(source, R.id.generalize_pager, "field 'generalizePager'");
    target.generalizePager = finder.castView(view, R.id.generalize_pager, "field 'generalizePager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the target's references to the views.
    target.mTitleTv = null;
    target.generalizeTabStrip = null;
    target.generalizePager = null;
    target.mToolbar = null;
  }
}
