/*
 * Feeds a list widget with account-checking detail rows built from a list of entities. getView
 * reuses a recycled row when one is passed in, and otherwise inflates the row layout and stores a
 * new ViewHolder in the row's tag. bindViewHolder then fills the five text fields by formatting
 * string resources with values from the entity at that position. The adapter keeps the caller's
 * list itself, so later changes to that list show up the next time the widget asks for counts and
 * rows.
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
import com.jaldario.merchant.entity.AccountCheckingDetailEntity;

import java.util.ArrayList;

/**
 * Description:对账明细适配器
 */
public class AccountCheckingDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor does not copy this list; getCount, getItem and bindViewHolder all read the
     * caller's list directly.
     */
    private ArrayList<AccountCheckingDetailEntity> mEntities;

    public AccountCheckingDetailAdapter(Context context, ArrayList<AccountCheckingDetailEntity> entities) {
        this.mContext = context;
        this.mEntities = entities;
    }

    @Override
    public int getCount() {
        return this.mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same entity gets a different id when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder静态类
        ViewHolder holder;
        // A null convertView means no recycled row is available. Otherwise the row's tag already
        // holds the ViewHolder stored when it was first inflated, which avoids repeating the view
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_account_checking_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return convertView;
    }

    /**
     * 对账明细ViewHolder
     */
    static class ViewHolder {
        @Bind(R.id.order_number)            TextView mOrderNumber;
        @Bind(R.id.order_time)              TextView mOrderTime;
        @Bind(R.id.order_money)             TextView mOrderMoney;
        @Bind(R.id.reality_money)           TextView mRealityMoney;
        @Bind(R.id.order_status)            TextView mOrderStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder viewHolder
     * @param position 每一项位置
     */
    private void bindViewHolder(ViewHolder holder, int position) {
        // Each format string must take exactly one argument. The actual-received line is filled
        // from getTurnover rather than from a getter named after its label, and position must lie
        // within mEntities.
        AccountCheckingDetailEntity accountCheckingDetailEntity = mEntities.get(position);
        //订单编号
        holder.mOrderNumber.setText(String.format(mContext.getString(R.string.order_number),
                accountCheckingDetailEntity.getOrderNumber()));
        //订单时间
        holder.mOrderTime.setText(String.format(mContext.getString(R.string.order_time),
                accountCheckingDetailEntity.getOrderTime()));
        //订单金额
        holder.mOrderMoney.setText(String.format(mContext.getString(R.string.order_money),
                accountCheckingDetailEntity.getOrderMoney()));
        //实收金额
        holder.mRealityMoney.setText(String.format(mContext.getString(R.string.reality_money),
                accountCheckingDetailEntity.getTurnover()));
        //订单状态
        holder.mOrderStatus.setText(String.format(mContext.getString(R.string.order_status),
                accountCheckingDetailEntity.getOrderStatus()));
    }

}
