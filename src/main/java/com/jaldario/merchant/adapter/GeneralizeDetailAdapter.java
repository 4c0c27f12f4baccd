/*
 * Supplies ListView rows for GeneralizeDetailEntity items, each showing six formatted text lines.
 * getView inflates a row or reuses a recycled one, keeping its ViewHolder in the row's tag.
 * bindView then fills the text from string resources. The list is read directly on every call, so
 * it must stay the same size between getCount and the getView calls that follow. The entity's
 * status picks both the wording of the time line and the not-yet-credited or credited label.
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
import com.jaldario.merchant.entity.GeneralizeDetailEntity;

import java.util.ArrayList;

public class GeneralizeDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so later changes to the caller's list appear after
     * notifyDataSetChanged. getCount dereferences it, so it must not be null.
     */
    private ArrayList<GeneralizeDetailEntity> entities;

    public GeneralizeDetailAdapter(Context context, ArrayList<GeneralizeDetailEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override public int getCount() {
        return entities.size();
    }

    @Override public Object getItem(int position) {
        return entities.get(position);
    }

    @Override public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder in its tag, so inflation and view lookup
        // happen only for new rows. attachToRoot is false because the ListView attaches the row
        // itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.generalize_detail_list_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView((ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        GeneralizeDetailEntity entity = entities.get(position);
        holder.mOrderNumber.setText(String.format(context.getString(R.string.order_number), entity.getOrder_no()));
        holder.mIndirectFans.setText(String.format(context.getString(R.string.generalize_indirect_fans), entity.getUname()));
        holder.mStartOrderTime.setText(String.format(context.getString(R.string.start_order_time), entity.getOrder_time()));
        // Starts as the not-yet-credited label, and only a status of exactly "0" keeps it. Any
        // other value counts as credited: "1" or null both take the else branch, which switches
        // the end-time wording and the label.
        String toAccountStatus = "未到账";
        if ("0".equals(entity.getStatus())) {
            holder.mToAccountTime.setText(String.format(context.getString(R.string.generalize_predict_to_account), entity.getEnd_time()));
        }else {
            holder.mToAccountTime.setText(String.format(context.getString(R.string.generalize_earning_account), entity.getEnd_time()));
            toAccountStatus = "已到账";
        }
        holder.mGeneralizeValue.setText(String.format(context.getString(R.string.generalize_generalize_earning), entity.getAmount()));
        // The label chosen above is inserted into the status format string, so both branches
        // always overwrite a recycled row's previous status.
        holder.mToAccountStatus.setText(String.format(context.getString(R.string.generalize_to_account_status), toAccountStatus));
    }

    static class ViewHolder {
        @Bind(R.id.order_number) TextView mOrderNumber;
        @Bind(R.id.indirect_fans) TextView mIndirectFans;
        @Bind(R.id.start_order_time) TextView mStartOrderTime;
        @Bind(R.id.to_account_time) TextView mToAccountTime;
        @Bind(R.id.generalize_value) TextView mGeneralizeValue;
        @Bind(R.id.to_account_status) TextView mToAccountStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
