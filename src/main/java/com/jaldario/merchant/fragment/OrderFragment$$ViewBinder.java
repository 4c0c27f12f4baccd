/*
 * Connects an OrderFragment to its inflated views: bind looks up the tab layout as a required view
 * and stores it in mTabLayout, and routes clicks on the instructions view to onClick; unbind
 * clears only the tab layout field.
 */
package com.jaldario.merchant.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.jaldario.merchant.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.instructions, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap opens the help page
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
  }
}
