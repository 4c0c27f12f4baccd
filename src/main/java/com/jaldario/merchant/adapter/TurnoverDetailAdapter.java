/*
 * Shows turnover records, one row per TurnoverDetailEntity with eight labelled values. getView
 * inflates a row only when none can be reused, then creates a ViewHolder whose constructor has
 * ButterKnife fill its fields. The holder is stored as the view's tag and reused with the row.
 * bindData then writes every field from the entity at that position.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.TurnoverDetailEntity;

import java.util.ArrayList;

/**
 * @描述 收支明细
 */
public class TurnoverDetailAdapter extends BaseAdapter {
    private Context                            context;
    private ArrayList<TurnoverDetailEntity>    entities;

    public TurnoverDetailAdapter(Context context, ArrayList<TurnoverDetailEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The holder is created only together with a new view, so a reused view always already
        // carries one in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_turnover_detail, parent, false);
            view.setTag(new ViewHolder(view));
        }
        bindData((ViewHolder) view.getTag(), position);
        return view;
    }

    /**
     * Each string resource serves as a format pattern whose placeholder receives the entity value,
     * formatted with the default locale. For example, a pattern like "Amount: %s" with "12.50"
     * gives "Amount: 12.50".
     */
    private void bindData(ViewHolder viewHolder, int position) {
        TurnoverDetailEntity entity = entities.get(position);
        viewHolder.mOrderNumber.setText(String.format(context.getString(R.string.order_number), entity.getOrderNumber()));
        viewHolder.mOrderTime.setText(String.format(context.getString(R.string.order_time), entity.getOrderTime()));
        viewHolder.mOrderMoney.setText(String.format(context.getString(R.string.order_money), entity.getOrderMoney()));
        // The reality_money pattern is filled with the turnover value.
        viewHolder.mRealityMoney.setText(String.format(context.getString(R.string.reality_money), entity.getTurnover()));
        viewHolder.mOrderStatus.setText(String.format(context.getString(R.string.order_status), entity.getOrderStatus()));
        viewHolder.mProductName.setText(String.format(context.getString(R.string.product_name), entity.getProductName()));
        viewHolder.mOrdersType.setText(String.format(context.getString(R.string.orders_type), entity.getOrderType()));
        viewHolder.mToAccountTime.setText(String.format(context.getString(R.string.to_account_time), entity.getToAccountTime()));
    }

    /**
     * Fields are package-private because the ButterKnife binder assigns them directly.
     */
    static class ViewHolder {
        @Bind(R.id.order_number)
        TextView mOrderNumber;
        @Bind(R.id.order_time)
        TextView mOrderTime;
        @Bind(R.id.order_money)
        TextView mOrderMoney;
        @Bind(R.id.reality_money)
        TextView mRealityMoney;
        @Bind(R.id.order_status)
        TextView mOrderStatus;
        @Bind(R.id.product_name)
        TextView mProductName;
        @Bind(R.id.orders_type)
        TextView mOrdersType;
        @Bind(R.id.to_account_time)
        TextView mToAccountTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
