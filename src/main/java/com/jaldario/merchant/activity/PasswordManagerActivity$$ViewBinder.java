/*
 * Fetches the title text, toolbar, tab strip and pager that PasswordManagerActivity binds and
 * assigns them to its fields, throwing with the quoted field name when an id is missing from the
 * layout; unbind sets the same four fields back to null.
 */
package com.jaldario.merchant.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.PagerSlidingTabStrip;

public class PasswordManagerActivity$$ViewBinder<T extends PasswordManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The tab strip is the custom PagerSlidingTabStrip, so castView's generic cast must match that
    // declared field type.
    view = finder.findRequiredView(source, R.id.password_tabStrip, "field 'passwordTabStrip'");
    target.passwordTabStrip = finder.castView(view, R.id.password_tabStrip, "field 'passwordTabStrip'");
    view = finder.findRequiredView(source, R.id.password_pager, "field 'passwordPager'");
    target.passwordPager = finder.castView(view, R.id.password_pager, "field 'passwordPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.passwordTabStrip = null;
    target.passwordPager = null;
  }
}
