/*
 * Binds MerchantFragment's single view field. bind finds the required social_share_list view,
 * casts it and assigns it, and unbind sets it back to null.
 */
package com.jaldario.merchant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.HeaderGridView;

public class MerchantFragment$$ViewBinder<T extends MerchantFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.social_share_list, "field 'mSocialShareList'");
    target.mSocialShareList = finder.castView(view, R.id.social_share_list, "field 'mSocialShareList'");
  }

  @Override public void unbind(T target) {
    target.mSocialShareList = null;
  }
}
