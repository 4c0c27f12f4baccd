/*
 * Wires AboutUsActivity's views for ButterKnife. bind looks up each view by id in the inflated
 * layout, casts it into the matching activity field, and attaches click listeners to the two
 * clickable rows. unbind clears the same ten fields. Every lookup is required, so bind fails if
 * any id is missing from the layout, and it must run after that layout has been set.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each cast reads it before the next lookup replaces
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.about_us_description, "field 'mAboutUsDescription'");
    target.mAboutUsDescription = finder.castView(view, R.id.about_us_description, "field 'mAboutUsDescription'");
    view = finder.findRequiredView(source, R.id.app_description, "field 'mAppDescription'");
    target.mAppDescription = finder.castView(view, R.id.app_description, "field 'mAppDescription'");
    // The description names both the field and the onClick method, so an error for a missing view
    // mentions both bindings.
    view = finder.findRequiredView(source, R.id.click_into_inter, "field 'mClickIntoInter' and method 'onClick'");
    target.mClickIntoInter = finder.castView(view, R.id.click_into_inter, "field 'mClickIntoInter'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap on the row starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.click_into_phone, "field 'mClickIntoPhone' and method 'onClick'");
    target.mClickIntoPhone = finder.castView(view, R.id.click_into_phone, "field 'mClickIntoPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.phone_number, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.web_url, "field 'mWebUrl'");
    target.mWebUrl = finder.castView(view, R.id.web_url, "field 'mWebUrl'");
    view = finder.findRequiredView(source, R.id.weixinhao_layout, "field 'mWeixinhaoLayout'");
    target.mWeixinhaoLayout = finder.castView(view, R.id.weixinhao_layout, "field 'mWeixinhaoLayout'");
    view = finder.findRequiredView(source, R.id.weixinhao, "field 'mWeixinhao'");
    target.mWeixinhao = finder.castView(view, R.id.weixinhao, "field 'mWeixinhao'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null lets the views be collected after unbinding; the click listeners
    // set in bind are not removed here.
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mAboutUsDescription = null;
    target.mAppDescription = null;
    target.mClickIntoInter = null;
    target.mClickIntoPhone = null;
    target.mPhoneNum = null;
    target.mWebUrl = null;
    target.mWeixinhaoLayout = null;
    target.mWeixinhao = null;
  }
}
