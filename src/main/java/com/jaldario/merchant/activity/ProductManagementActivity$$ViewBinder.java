/*
 * Connects ProductManagementActivity's tab bar, back area, help icon, fragment container and
 * publish text to their fields by id. It wires three of them to the activity's single onClick,
 * which tells the taps apart by view id. unbind clears all five fields.
 */
package com.jaldario.merchant.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SegmentTabLayout;
import com.jaldario.merchant.R;

public class ProductManagementActivity$$ViewBinder<T extends com.jaldario.merchant.activity.ProductManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every view here
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.segment_tab_layout, "field 'segmentTabLayout'");
    target.segmentTabLayout = finder.castView(view, R.id.segment_tab_layout, "field 'segmentTabLayout'");
    // clickBack, instructions and fabushangpin each get their own listener instance. All three
    // forward the tapped view to target.onClick, where a switch on the view id picks the action.
    view = finder.findRequiredView(source, R.id.click_back, "field 'clickBack' and method 'onClick'");
    target.clickBack = finder.castView(view, R.id.click_back, "field 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.instructions, "field 'instructions' and method 'onClick'");
    target.instructions = finder.castView(view, R.id.instructions, "field 'instructions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // productFramelayout is only stored as a field. Its id is what initTabs passes to the tab bar
    // as the fragment container.
    view = finder.findRequiredView(source, R.id.product_framelayout, "field 'productFramelayout'");
    target.productFramelayout = finder.castView(view, R.id.product_framelayout, "field 'productFramelayout'");
    view = finder.findRequiredView(source, R.id.fabushangpin, "field 'fabushangpin' and method 'onClick'");
    target.fabushangpin = finder.castView(view, R.id.fabushangpin, "field 'fabushangpin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, while the click listeners stay on the views.
    target.segmentTabLayout = null;
    target.clickBack = null;
    target.instructions = null;
    target.productFramelayout = null;
    target.fabushangpin = null;
  }
}
