/*
 * Connects the views of the product-release screen to the fields of a ReleaseShopActivity and
 * sends clicks on its tappable views to that activity's onClick. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and stores it, and for
 * clickable views also attaches a listener. unbind later clears the stored references. bind must
 * run after the target's layout is set, because every lookup is required and fails when its id is
 * absent.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.CustomGridView;

/**
 * The type parameter lets the same binder fill any subclass of ReleaseShopActivity, because it
 * only writes fields and calls onClick declared there.
 */
public class ReleaseShopActivity$$ViewBinder<T extends ReleaseShopActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.releaseShopName = finder.castView((View) finder.findRequiredView(source, R.id.release_shop_name, "field 'releaseShopName'"), R.id.release_shop_name, "field 'releaseShopName'");
        target.releaseShopPrice = finder.castView((View) finder.findRequiredView(source, R.id.release_shop_price, "field 'releaseShopPrice'"), R.id.release_shop_price, "field 'releaseShopPrice'");
        target.releaseShopNum = finder.castView((View) finder.findRequiredView(source, R.id.release_shop_num, "field 'releaseShopNum'"), R.id.release_shop_num, "field 'releaseShopNum'");
        target.releaseShopPercentage = finder.castView((View) finder.findRequiredView(source, R.id.release_shop_percentage, "field 'releaseShopPercentage'"), R.id.release_shop_percentage, "field 'releaseShopPercentage'");
        // One local is reused for every view that needs both a field and a click listener, so each
        // listener goes on exactly the view that was just stored.
        View view;
        view = (View) finder.findRequiredView(source, R.id.release_shop_fication, "field 'releaseShopFication' and method 'onClick'");
        target.releaseShopFication = finder.castView(view, R.id.release_shop_fication, "field 'releaseShopFication'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so rapid double taps reach onClick once. doClick passes the tapped view on, and
        // onClick tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.release_shop_head_iamge, "field 'releaseShopHeadIamge' and method 'onClick'");
        target.releaseShopHeadIamge = finder.castView(view, R.id.release_shop_head_iamge, "field 'releaseShopHeadIamge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.shop_bottom_btn, "field 'shopBottomBtn' and method 'onClick'");
        target.shopBottomBtn = finder.castView(view, R.id.shop_bottom_btn, "field 'shopBottomBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.shop_release_top_btn, "field 'shopReleaseTopBtn' and method 'onClick'");
        target.shopReleaseTopBtn = finder.castView(view, R.id.shop_release_top_btn, "field 'shopReleaseTopBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The grid gets no listener here; its item clicks are set up in the activity's own
        // initView.
        target.productListPhotoGridview = finder.castView((View) finder.findRequiredView(source, R.id.product_list_photo_gridview, "field 'productListPhotoGridview'"), R.id.product_list_photo_gridview, "field 'productListPhotoGridview'");
        target.releaseMarketPrice = finder.castView((View) finder.findRequiredView(source, R.id.release_market_price, "field 'releaseMarketPrice'"), R.id.release_market_price, "field 'releaseMarketPrice'");
        view = (View) finder.findRequiredView(source, R.id.release_shop_unit, "field 'releaseShopUnit' and method 'onClick'");
        target.releaseShopUnit = finder.castView(view, R.id.release_shop_unit, "field 'releaseShopUnit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textClickIntodetail = finder.castView((View) finder.findRequiredView(source, R.id.text_click_intodetail, "field 'textClickIntodetail'"), R.id.text_click_intodetail, "field 'textClickIntodetail'");
        view = (View) finder.findRequiredView(source, R.id.layout_click_intodetail, "field 'layoutClickIntodetail' and method 'onClick'");
        target.layoutClickIntodetail = finder.castView(view, R.id.layout_click_intodetail, "field 'layoutClickIntodetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIsgetBackmoney = finder.castView((View) finder.findRequiredView(source, R.id.is_get_backmoney, "field 'mIsgetBackmoney'"), R.id.is_get_backmoney, "field 'mIsgetBackmoney'");
        target.imageBackMoney = finder.castView((View) finder.findRequiredView(source, R.id.image_back_money, "field 'imageBackMoney'"), R.id.image_back_money, "field 'imageBackMoney'");
        target.mTextProductDetail = finder.castView((View) finder.findRequiredView(source, R.id.text_product_detail, "field 'mTextProductDetail'"), R.id.text_product_detail, "field 'mTextProductDetail'");
        target.mShopStatus = finder.castView((View) finder.findRequiredView(source, R.id.shop_status, "field 'mShopStatus'"), R.id.shop_status, "field 'mShopStatus'");
        target.shopKoudian = finder.castView((View) finder.findRequiredView(source, R.id.shop_koudian, "field 'shopKoudian'"), R.id.shop_koudian, "field 'shopKoudian'");
        // This view is looked up only for its click listener; no activity field holds it, so
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.layout_back_money, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.titleTv = null;
        target.toolbar = null;
        target.scrollView = null;
        target.releaseShopName = null;
        target.releaseShopPrice = null;
        target.releaseShopNum = null;
        target.releaseShopPercentage = null;
        target.releaseShopFication = null;
        target.releaseShopHeadIamge = null;
        target.shopBottomBtn = null;
        target.shopReleaseTopBtn = null;
        target.productListPhotoGridview = null;
        target.releaseMarketPrice = null;
        target.releaseShopUnit = null;
        target.textClickIntodetail = null;
        target.layoutClickIntodetail = null;
        target.mIsgetBackmoney = null;
        target.imageBackMoney = null;
        target.mTextProductDetail = null;
        target.mShopStatus = null;
        target.shopKoudian = null;
    }
}
