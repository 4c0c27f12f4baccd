/*
 * Connects ProductDetailsActivity's fields to the views in its layout. bind looks up each view by
 * id in source, casts it to the field's type and stores it on target. It also attaches a click
 * listener to the save button that forwards to target.onClick. unbind clears the same fields so
 * the activity stops holding its views. bind needs the layout already set on the activity, because
 * every lookup here is required.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class ProductDetailsActivity$$ViewBinder<T extends com.jaldario.merchant.activity.ProductDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast works as a pair. findRequiredView fails with the quoted description if
    // the id is missing from the layout. castView then stores the view as the field's declared
    // type, so changing a widget's type in the layout breaks here.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.product_iamge, "field 'productIamge'");
    target.productIamge = finder.castView(view, R.id.product_iamge, "field 'productIamge'");
    view = finder.findRequiredView(source, R.id.product_name_text, "field 'productNameText'");
    target.productNameText = finder.castView(view, R.id.product_name_text, "field 'productNameText'");
    view = finder.findRequiredView(source, R.id.product_price_text, "field 'productPriceText'");
    target.productPriceText = finder.castView(view, R.id.product_price_text, "field 'productPriceText'");
    view = finder.findRequiredView(source, R.id.product_num_text, "field 'productNumText'");
    target.productNumText = finder.castView(view, R.id.product_num_text, "field 'productNumText'");
    view = finder.findRequiredView(source, R.id.product_fication_text, "field 'productFicationText'");
    target.productFicationText = finder.castView(view, R.id.product_fication_text, "field 'productFicationText'");
    view = finder.findRequiredView(source, R.id.product_type_text, "field 'productTypeText'");
    target.productTypeText = finder.castView(view, R.id.product_type_text, "field 'productTypeText'");
    // The save button is both a field and a click target, which is why its description names both.
    // The listener below goes on this same view.
    view = finder.findRequiredView(source, R.id.shop_save_btn, "field 'shopSaveBtn' and method 'onClick'");
    target.shopSaveBtn = finder.castView(view, R.id.shop_save_btn, "field 'shopSaveBtn'");
    // The debouncing listener filters repeated clicks that arrive together, so a quick double tap
    // reaches onClick once.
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
    // This clears exactly the fields that bind assigns. A field added to bind needs a matching
    // line here.
    target.titleTv = null;
    target.toolbar = null;
    target.productIamge = null;
    target.productNameText = null;
    target.productPriceText = null;
    target.productNumText = null;
    target.productFicationText = null;
    target.productTypeText = null;
    target.shopSaveBtn = null;
  }
}
