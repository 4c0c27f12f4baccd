/*
 * Binds the tabLayout view to ToStoreFragment's mTabLayout on bind, failing if it is missing or of
 * the wrong type, and clears the field on unbind.
 */
package com.jaldario.merchant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class ToStoreFragment$$ViewBinder<T extends com.jaldario.merchant.fragment.ToStoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
  }
}
