/*
 * Binds the four views that SystemClassiFicationFragment marks with @Bind. bind looks up each id
 * in the source view and fails if it is missing. It then casts the view to the field's type and
 * stores it on the target. unbind sets the same four fields back to null, so the fragment keeps no
 * views once its view is gone.
 */
package com.jaldario.merchant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class SystemClassiFicationFragment$$ViewBinder<T extends com.jaldario.merchant.fragment.SystemClassiFicationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name string is used only in the error raised when the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.product_system_tabStrip, "field 'productSystemTabStrip'");
    target.productSystemTabStrip = finder.castView(view, R.id.product_system_tabStrip, "field 'productSystemTabStrip'");
    view = finder.findRequiredView(source, R.id.product_system_pager, "field 'productSystemPager'");
    target.productSystemPager = finder.castView(view, R.id.product_system_pager, "field 'productSystemPager'");
    view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.empty_image, "field 'emptyImage'");
  }

  @Override
  public void unbind(T target) {
    target.mEmptyLayout = null;
    target.productSystemTabStrip = null;
    target.productSystemPager = null;
    target.emptyImage = null;
  }
}
