/*
 * Feeds order rows from an OrderEntity list to a ListView, reusing rows through a ViewHolder kept
 * in each row's tag. getView inflates layout_home_order only when no recycled row is passed in.
 * bindView then formats the order time and transaction amount into their text views. The list is
 * kept by reference and must be non-null, because getCount reads its size directly.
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
import com.jaldario.merchant.entity.OrderEntity;

import java.util.ArrayList;

public class HomeOrderAdapter extends BaseAdapter {

    private ArrayList<OrderEntity> orders;
    private Context context;

    public HomeOrderAdapter(Context context, ArrayList<OrderEntity> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override public int getCount() {
        return orders.size();
    }

    @Override public Object getItem(int position) {
        return orders.get(position);
    }

    @Override public long getItemId(int position) {
        // Position is used as the id, so an id belongs to a slot, not to a particular order.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_home_order, parent, false);
            convertView.setTag(new ViewHolder(convertView));
            // Only newly inflated rows need this, because recycled rows keep the setting. A
            // focusable row can take focus and stop the ListView's item clicks from firing.
            convertView.setFocusable(false);
        }
        bindView((ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        OrderEntity entity = orders.get(position);
        holder.mStartOrderTime.setText(String.format(context.getString(R.string.start_order_time), entity.getOrderTime()));
        // The amount string is passed to the format unchanged, so the total_amount resource alone
        // decides how it is shown.
        holder.mTotalAmount.setText(String.format(context.getString(R.string.total_amount), entity.getTransAmount()));
    }

    static class ViewHolder {
        @Bind(R.id.order_status) TextView mOrderStatus;
        @Bind(R.id.order_type) TextView mOrderType;
        @Bind(R.id.start_order_time) TextView mStartOrderTime;
        @Bind(R.id.tostore_time) TextView mEndTime;
        @Bind(R.id.total_amount) TextView mTotalAmount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
