/*
 * Binds the shop basic-info screen's views to fields on UploadShopBasicInfoActivity and sends
 * their clicks to its onClick. bind looks up each view by id in the source, casts it into the
 * matching field, and gives six views a debouncing click listener that forwards to target.onClick.
 * The shop_address_layout view gets only a listener and is stored in no field. unbind clears the
 * eleven fields that bind filled, so it belongs after bind on the same target.
 */
package com.jaldario.merchant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.RoundForImageView;

/**
 * T is bounded by the activity so the binder can assign its fields directly, which is why those
 * fields are package-private rather than private.
 */
public class UploadShopBasicInfoActivity$$ViewBinder<T extends UploadShopBasicInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at bind time if the id is absent from the inflated layout, and
        // the quoted description names the field in that error.
        View view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        // castView reports the same field name if the view found is not a TextView, so a layout
        // type change surfaces here rather than later.
        target.mTitleTv = ((TextView) finder.castView(view, R.id.title_tv, "field 'mTitleTv'"));
        view = (View) finder.findRequiredView(source, R.id.photo_img, "field 'mPhotoImg'");
        target.mPhotoImg = ((RoundForImageView) finder.castView(view, R.id.photo_img, "field 'mPhotoImg'"));
        view = (View) finder.findRequiredView(source, R.id.shop_name_et, "field 'mShopNameEt'");
        target.mShopNameEt = ((EditText) finder.castView(view, R.id.shop_name_et, "field 'mShopNameEt'"));
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        view = (View) finder.findRequiredView(source, R.id.shop_arae_tv, "field 'mShopAreaTv' and method 'onClick'");
        target.mShopAreaTv = ((TextView) finder.castView(view, R.id.shop_arae_tv, "field 'mShopAreaTv'"));
        // The debouncing listener drops repeated clicks that arrive in quick succession, and
        // target.onClick tells the views apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.shop_address_tv, "field 'mShopAddressTv'");
        target.mShopAddressTv = ((TextView) finder.castView(view, R.id.shop_address_tv, "field 'mShopAddressTv'"));
        view = (View) finder.findRequiredView(source, R.id.local_img, "field 'mLoclImg' and method 'onClick'");
        target.mLoclImg = ((ImageView) finder.castView(view, R.id.local_img, "field 'mLoclImg'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.shop_introduced_et, "field 'mShopIntroducedEt'");
        target.mShopIntroducedEt = ((EditText) finder.castView(view, R.id.shop_introduced_et, "field 'mShopIntroducedEt'"));
        view = (View) finder.findRequiredView(source, R.id.photo_layout, "field 'mPhotoLayout' and method 'onClick'");
        target.mPhotoLayout = ((LinearLayout) finder.castView(view, R.id.photo_layout, "field 'mPhotoLayout'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'onClick'");
        target.mNextStep = ((TextView) finder.castView(view, R.id.next_step, "field 'mNextStep'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // shopKoudian only shows the chosen value; taps on that row reach onClick through
        // koudianLayout.
        view = (View) finder.findRequiredView(source, R.id.shop_koudian, "field 'shopKoudian'");
        target.shopKoudian = ((TextView) finder.castView(view, R.id.shop_koudian, "field 'shopKoudian'"));
        view = (View) finder.findRequiredView(source, R.id.koudian_layout, "field 'koudianLayout' and method 'onClick'");
        target.koudianLayout = ((LinearLayout) finder.castView(view, R.id.koudian_layout, "field 'koudianLayout'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.shop_address_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // This listener belongs to shop_address_layout, which is looked up only for its click.
            // Because no field holds it, unbind has nothing to clear for it.
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are nulled; listeners stay on the views, and any activity code that touches
     * these fields after unbind gets a NullPointerException.
     */
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mPhotoImg = null;
        target.mShopNameEt = null;
        target.mShopAreaTv = null;
        target.mShopAddressTv = null;
        target.mLoclImg = null;
        target.mShopIntroducedEt = null;
        target.mPhotoLayout = null;
        target.mNextStep = null;
        target.shopKoudian = null;
        target.koudianLayout = null;
    }
}
