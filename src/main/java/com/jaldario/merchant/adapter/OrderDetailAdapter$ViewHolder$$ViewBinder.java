/*
 * Fills the seven view fields of an OrderDetailAdapter.ViewHolder from one inflated row, and is
 * what the holder's call to ButterKnife.bind(this, view) relies on. The holder builds its views
 * array right after that call, so this bind must have assigned every field first or the array
 * would copy nulls; unbind sets every field back to null.
 */
package com.jaldario.merchant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class OrderDetailAdapter$ViewHolder$$ViewBinder<T extends com.jaldario.merchant.adapter.OrderDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id, throwing with the quoted field description when the row
    // lacks it, then casts it to the field's type; product_iamge is the id exactly as the holder's
    // annotation names it.
    view = finder.findRequiredView(source, R.id.product_iamge, "field 'mProductImage'");
    target.mProductImage = finder.castView(view, R.id.product_iamge, "field 'mProductImage'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductName'");
    target.mProductName = finder.castView(view, R.id.product_name, "field 'mProductName'");
    view = finder.findRequiredView(source, R.id.seller_prices, "field 'mSellerPrices'");
    target.mSellerPrices = finder.castView(view, R.id.seller_prices, "field 'mSellerPrices'");
    view = finder.findRequiredView(source, R.id.market_prices, "field 'mMarketPrices'");
    target.mMarketPrices = finder.castView(view, R.id.market_prices, "field 'mMarketPrices'");
    view = finder.findRequiredView(source, R.id.product_number, "field 'mProductNumber'");
    target.mProductNumber = finder.castView(view, R.id.product_number, "field 'mProductNumber'");
    view = finder.findRequiredView(source, R.id.merchants_subsidies, "field 'mMerchantsSubsidies'");
    target.mMerchantsSubsidies = finder.castView(view, R.id.merchants_subsidies, "field 'mMerchantsSubsidies'");
    view = finder.findRequiredView(source, R.id.platform_deductions, "field 'mPlatformDeductions'");
    target.mPlatformDeductions = finder.castView(view, R.id.platform_deductions, "field 'mPlatformDeductions'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mProductImage = null;
    target.mProductName = null;
    target.mSellerPrices = null;
    target.mMarketPrices = null;
    target.mProductNumber = null;
    target.mMerchantsSubsidies = null;
    target.mPlatformDeductions = null;
  }
}
