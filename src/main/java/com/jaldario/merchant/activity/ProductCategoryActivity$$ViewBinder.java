/*
 * Wires the product category screen's views into the activity's fields on bind and clears them on
 * unbind. bind looks up each required view by resource id in the source and casts it to the
 * field's type. The quoted text names the field in the error the finder reports when that view is
 * absent. unbind nulls the same five fields, so the activity no longer holds the views.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class ProductCategoryActivity$$ViewBinder<T extends ProductCategoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, because each view is only needed until it is cast
        // and stored in its field.
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
        target.emptyImage = finder.castView(view, R.id.empty_image, "field 'emptyImage'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here, and the order does not matter since no listeners were
        // attached in bind.
        target.titleTv = null;
        target.toolbar = null;
        target.listview = null;
        target.emptyImage = null;
        target.mEmptyLayout = null;
    }
}
