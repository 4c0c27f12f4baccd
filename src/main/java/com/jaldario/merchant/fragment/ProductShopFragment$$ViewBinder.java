/*
 * Binds the four views that ProductShopFragment uses from its inflated layout, and clears them
 * again. bind looks up each id with findRequiredView, whose string names the field in the error
 * raised when that id is missing, then castView converts the view to the field's type. unbind sets
 * the same four fields to null so the fragment no longer holds its views.
 */
package com.jaldario.merchant.fragment;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class ProductShopFragment$$ViewBinder<T extends com.jaldario.merchant.fragment.ProductShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEmptyLayout = finder.castView(finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'"), R.id.empty_layout, "field 'mEmptyLayout'");
    target.productSystemTabStrip = finder.castView(finder.findRequiredView(source, R.id.product_system_tabStrip, "field 'productSystemTabStrip'"), R.id.product_system_tabStrip, "field 'productSystemTabStrip'");
    target.productSystemPager = finder.castView(finder.findRequiredView(source, R.id.product_system_pager, "field 'productSystemPager'"), R.id.product_system_pager, "field 'productSystemPager'");
    target.emptyImage = finder.castView(finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'"), R.id.empty_image, "field 'emptyImage'");
  }

  /**
   * ButterKnife.unbind in ProductShopFragment.onDestroyView ends up here.
   */
  @Override public void unbind(T target) {
    target.mEmptyLayout = null;
    target.productSystemTabStrip = null;
    target.productSystemPager = null;
    target.emptyImage = null;
  }
}
