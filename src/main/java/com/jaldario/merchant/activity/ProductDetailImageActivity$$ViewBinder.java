/*
 * Binds the detail image screen's five views into the activity's fields and clears them on unbind.
 * bind looks up each view as required by resource id and casts it to the field's type. The quoted
 * text names the field, and for the confirm view also the method, in the error reported when a
 * view is absent. The confirm text view also gets a DebouncingOnClickListener that forwards taps
 * to target.onClick, so taps arriving in quick succession are dropped. unbind nulls the fields but
 * does not remove that listener.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.CustomGridView;

public class ProductDetailImageActivity$$ViewBinder<T extends ProductDetailImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.input_product_detail, "field 'inputProductDetail'");
        target.inputProductDetail = finder.castView(view, R.id.input_product_detail, "field 'inputProductDetail'");
        view = finder.findRequiredView(source, R.id.shop_detail_list_gridview, "field 'shopDetailListGridview'");
        target.shopDetailListGridview = finder.castView(view, R.id.shop_detail_list_gridview, "field 'shopDetailListGridview'");
        view = finder.findRequiredView(source, R.id.queding_text, "field 'quedingText' and method 'onClick'");
        target.quedingText = finder.castView(view, R.id.queding_text, "field 'quedingText'");
        // The listener goes on the raw view found above, which is the same view just stored in
        // quedingText.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Confirm taps reach the same onClick that also handles the popup buttons; it
                // tells them apart by view id.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        target.inputProductDetail = null;
        target.shopDetailListGridview = null;
        target.quedingText = null;
        target.mTitleTv = null;
        target.toolbar = null;
    }
}
