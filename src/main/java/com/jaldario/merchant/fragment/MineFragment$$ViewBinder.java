/*
 * Connects MineFragment to its inflated layout. bind finds five views by id and stores them in the
 * fragment's fields, then gives nine more views a click listener that forwards every tap to the
 * fragment's single onClick. unbind clears the five fields again. bind must run before the
 * fragment touches those fields, and they are null again after unbind. The ids used here must
 * match the cases MineFragment switches on in onClick, or a tap reaches onClick with an id it has
 * no case for.
 */
package com.jaldario.merchant.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the layout lacks the id, and
        // castView throws when the view is not of the field's type. A layout mismatch therefore
        // fails here at bind time, with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.shop_photo, "field 'mShopPhoto'");
        target.mShopPhoto = finder.castView(view, R.id.shop_photo, "field 'mShopPhoto'");
        view = finder.findRequiredView(source, R.id.shop_name, "field 'mShopName'");
        target.mShopName = finder.castView(view, R.id.shop_name, "field 'mShopName'");
        view = finder.findRequiredView(source, R.id.shop_description, "field 'mShopDescription'");
        target.mShopDescription = finder.castView(view, R.id.shop_description, "field 'mShopDescription'");
        view = finder.findRequiredView(source, R.id.money_value, "field 'mMoneyValue'");
        target.mMoneyValue = finder.castView(view, R.id.money_value, "field 'mMoneyValue'");
        view = finder.findRequiredView(source, R.id.jifen_value, "field 'jifenValue'");
        target.jifenValue = finder.castView(view, R.id.jifen_value, "field 'jifenValue'");
        view = finder.findRequiredView(source, R.id.hellp, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that arrives before the main thread has run
        // the re-enable it posts after the previous click, so a fast double tap runs onClick once.
        // The same wrapping repeats for each id below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_profile_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.wallet_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.generalize_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.business_setting_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.feed_back_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bond_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.zhangcheng_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five view fields are cleared; the click listeners set in bind stay attached to
        // their views.
        target.mShopPhoto = null;
        target.mShopName = null;
        target.mShopDescription = null;
        target.mMoneyValue = null;
        target.jifenValue = null;
    }
}
