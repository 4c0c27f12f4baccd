/*
 * Assigns the four TextView fields of WithDrawRecordAdapter.ViewHolder from a row view for
 * ButterKnife and fails on any missing id. unbind sets them back to null so the holder no longer
 * refers to the views.
 */
package com.jaldario.merchant.adapter;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;

public class WithDrawRecordAdapter$ViewHolder$$ViewBinder<T extends WithDrawRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mMoneyValue = finder.castView(finder.findRequiredView(source, R.id.money_value, "field 'mMoneyValue'"), R.id.money_value, "field 'mMoneyValue'");
        target.mAssetName = finder.castView(finder.findRequiredView(source, R.id.asset_name, "field 'mAssetName'"),R.id.asset_name, "field 'mAssetName'");
        target.mTime = finder.castView(finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
        target.mStatus = finder.castView(finder.findRequiredView(source, R.id.status, "field 'mStatus'"), R.id.status, "field 'mStatus'");
    }

    @Override
    public void unbind(T target) {
        target.mMoneyValue = null;
        target.mAssetName = null;
        target.mTime = null;
        target.mStatus = null;
    }
}
