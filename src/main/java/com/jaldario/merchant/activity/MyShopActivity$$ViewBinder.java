/*
 * Attaches MyShopActivity's view fields to the views of its inflated layout, wires click
 * forwarding, and later detaches them. bind looks up each id in source through the finder, casts
 * the view to the field's type and stores it on target. Four of the views (head photo, submit
 * button, detail image and phone image) also get a click listener that calls target.onClick(v)
 * with the tapped view, so the activity's switch on the view id decides what happens. unbind
 * clears the same seventeen fields. bind must run after the layout is set, because every lookup
 * here is required.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.CustomGridView;

public class MyShopActivity$$ViewBinder<T extends com.jaldario.merchant.activity.MyShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming this description when the id is absent from
    // source. castView fails the same way if the view is not of the field's type. A layout change
    // that drops or retypes a view therefore surfaces here at bind time.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and the click method because one lookup serves both,
    // and the listener below goes on this same view object.
    view = finder.findRequiredView(source, R.id.shop_head_ic, "field 'shopHeadPhoto' and method 'onClick'");
    target.shopHeadPhoto = finder.castView(view, R.id.shop_head_ic, "field 'shopHeadPhoto'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a double
    // tap on the head photo opens the picker popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_name_title, "field 'shopNameTitle'");
    target.shopNameTitle = finder.castView(view, R.id.shop_name_title, "field 'shopNameTitle'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shop_phone, "field 'shopPhone'");
    target.shopPhone = finder.castView(view, R.id.shop_phone, "field 'shopPhone'");
    view = finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress'");
    target.shopAddress = finder.castView(view, R.id.shop_address, "field 'shopAddress'");
    view = finder.findRequiredView(source, R.id.shop_list_photo, "field 'shopListPhoto'");
    target.shopListPhoto = finder.castView(view, R.id.shop_list_photo, "field 'shopListPhoto'");
    view = finder.findRequiredView(source, R.id.shop_introduced_et, "field 'mShopIntroducedEt'");
    target.mShopIntroducedEt = finder.castView(view, R.id.shop_introduced_et, "field 'mShopIntroducedEt'");
    view = finder.findRequiredView(source, R.id.shop_relativelayout, "field 'shopRelativelayout'");
    target.shopRelativelayout = finder.castView(view, R.id.shop_relativelayout, "field 'shopRelativelayout'");
    view = finder.findRequiredView(source, R.id.shop_address_text, "field 'shopAddressText'");
    target.shopAddressText = finder.castView(view, R.id.shop_address_text, "field 'shopAddressText'");
    view = finder.findRequiredView(source, R.id.shop_region, "field 'shopRegion'");
    target.shopRegion = finder.castView(view, R.id.shop_region, "field 'shopRegion'");
    view = finder.findRequiredView(source, R.id.shop_type, "field 'shopType'");
    target.shopType = finder.castView(view, R.id.shop_type, "field 'shopType'");
    view = finder.findRequiredView(source, R.id.shop_backpoint, "field 'shopBackpoint'");
    target.shopBackpoint = finder.castView(view, R.id.shop_backpoint, "field 'shopBackpoint'");
    // A click here reaches onClick, whose myshop_btn case submits the form, so the debouncing
    // keeps a double tap from sending the edit request twice.
    view = finder.findRequiredView(source, R.id.myshop_btn, "field 'myshopBtn' and method 'onClick'");
    target.myshopBtn = finder.castView(view, R.id.myshop_btn, "field 'myshopBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_image, "field 'mDetailImage' and method 'onClick'");
    target.mDetailImage = finder.castView(view, R.id.detail_image, "field 'mDetailImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_image, "field 'mPhoneImage' and method 'onClick'");
    target.mPhoneImage = finder.castView(view, R.id.phone_image, "field 'mPhoneImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to their views and
   * still hold target through their anonymous classes.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.shopHeadPhoto = null;
    target.shopNameTitle = null;
    target.shopName = null;
    target.shopPhone = null;
    target.shopAddress = null;
    target.shopListPhoto = null;
    target.mShopIntroducedEt = null;
    target.shopRelativelayout = null;
    target.shopAddressText = null;
    target.shopRegion = null;
    target.shopType = null;
    target.shopBackpoint = null;
    target.myshopBtn = null;
    target.mDetailImage = null;
    target.mPhoneImage = null;
  }
}
