/*
 * Binds two views of the fragment's inflated layout into HomeFragment's fields on bind, and nulls
 * both on unbind so the fragment drops its view references.
 */
package com.jaldario.merchant.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeFragment$$ViewBinder<T extends com.jaldario.merchant.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.order_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.order_list, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mListView = null;
  }
}
