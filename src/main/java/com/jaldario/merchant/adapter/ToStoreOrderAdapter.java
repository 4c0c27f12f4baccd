/*
 * Shows orders, each an OrderEntity, as list rows with order number, first product name, two
 * times, status and total amount, plus a product image and buttons that depend on the status.
 * getView inflates a row once and reuses its ViewHolder from the tag. bindItem then fills the row,
 * taking each column's text from getColumnText and matching it with the resource at the same index
 * of columnLabelIds. Refuse and agree taps are posted as OrderRecord events on the default
 * EventBus, while a confirm-consumption tap is handed to the listener set through
 * setItemClickListener.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.OrderEntity;
import com.jaldario.merchant.event.OrderRecord;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.DictUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ToStoreOrderAdapter extends BaseAdapter {
    public static final String TAG = "ToStoreOrderAdapter";
    /**
     * Index i pairs a string resource with views[i] and with getColumnText column i; apart from
     * the status and amount columns, each entry serves as the format string for its column's text.
     */
    private int[] columnLabelIds = {
            R.string.order_number,
            R.string.product_name,
            R.string.start_order_time,
            R.string.to_store_time,
            R.string.order_status,
            R.string.total_amount,
            R.string.matters_needing_attention
    };

    private Context context;
    private ArrayList<OrderEntity> orders;

    /**
     * Receives taps on the confirm-consumption button; it must be set before that button can be
     * tapped, since bindItem calls it without a null check.
     */
    private ItemClickListener clickListener;
    public interface ItemClickListener {
        void onClick(View view);
    }

    public void setItemClickListener(ToStoreOrderAdapter.ItemClickListener listener) {
        this.clickListener = listener;
    }
    public ToStoreOrderAdapter(Context context, ArrayList<OrderEntity> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_to_store_order_list, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            convertView = view;
        }
        bindItem((ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindItem(ViewHolder holder, int position) {
        final OrderEntity order = orders.get(position);
        // Sums getTotal over every shop-info entry of the order; for example, entries with totals
        // 2 and 3 give 5.
        int total = 0;
        for (int i = 0; i < order.getShopInfoList().size(); i++) {
            total+=order.getShopInfoList().get(i).getTotal();
        }
        // A count of 0 or 1 hides the count block; the else branch makes it visible again because
        // rows are reused.
        if(total<=1){
            holder.mShopNumLayout.setVisibility(View.GONE);
        }else {
            holder.mShopNumLayout.setVisibility(View.VISIBLE);
            holder.mShopNum.setText("等"+total+"个商品");
            // The text is copied into a builder so that a span can color only the number, which
            // starts after the single leading character and runs for the digits of total; for 12
            // it covers indices 1 to 3.
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.mShopNum.getText().toString());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.themeColor));
            builder.setSpan(redSpan, 1, 1+String.valueOf(total).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mShopNum.setText(builder);
        }
        // Reads the first shop-info entry, so the list must not be empty; the query string asks
        // for a 160-pixel-high copy.
        BitmapUtils.displayUrl(order.getShopInfoList().get(0).getGoodImg()+"?x-oss-process=image/resize,h_160",holder.mImg);
        for (int i = 0; i < holder.views.length; i++) {
            // The amount column goes through money_format, the status column shows its text as it
            // is and also decides the confirm button, and each other column is formatted with its
            // own label resource.
            if (columnLabelIds[i] == R.string.total_amount) {
                ((TextView)holder.views[i]).setText(String.format(context.getString(R.string.money_format), getColumnText(order, i)));
            } else if (columnLabelIds[i] == R.string.order_status) {
                ((TextView)holder.views[i]).setText(getColumnText(order, i));
                // Only status 19 shows the confirm-consumption button; every other status hides
                // it, so a reused row does not keep it.
                if (19 == order.getOrderStatus()){
                    holder.mConfirmConsumption.setVisibility(View.VISIBLE);
                }else {
                    holder.mConfirmConsumption.setVisibility(View.GONE);
                }
            }
            else {
                ((TextView)holder.views[i]).setText(String.format(context.getString(columnLabelIds[i]), getColumnText(order, i)));
            }

            //区分退款，退货的状态
            if(8 == order.getOrderStatus() || 9 == order.getOrderStatus()){
                // Statuses 8 and 9 show the two action buttons: refusing and agreeing to a return of
                // goods (8) or to a refund (9).
                holder.mOrderStatus1.setVisibility(View.VISIBLE);
                holder.mOrderStatus2.setVisibility(View.VISIBLE);
                if(8 == order.getOrderStatus()){
                    holder.mOrderStatus1.setText(context.getString(R.string.refuse_return_goods));
                    holder.mOrderStatus2.setText(context.getString(R.string.agree_return_goods));
                } else {
                    holder.mOrderStatus1.setText(context.getString(R.string.refuse_reimburse));
                    holder.mOrderStatus2.setText(context.getString(R.string.agree_reimburse));
                }
            }else {
                // Hiding both buttons for any other status keeps a reused row from showing them.
                holder.mOrderStatus1.setVisibility(View.GONE);
                holder.mOrderStatus2.setVisibility(View.GONE);
            }
        }

        // Listeners are set again on every bind so the captured final order is the one this row
        // now shows; this button posts an OrderRecord with first argument 1 and second argument 1.
        holder.mOrderStatus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退款状态 0：同意退款  1 ：拒绝退款
                EventBus.getDefault().post(new OrderRecord(1,1,order));
            }
        });

        // Posts the same event but with first argument 0.
        holder.mOrderStatus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退款状态 0：同意退款  1 ：拒绝退款
                EventBus.getDefault().post(new OrderRecord(0,1,order));
            }
        });

        holder.mConfirmConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives only the tapped view; the order is not passed to it.
                clickListener.onClick(view);

            }
        });
    }

    /**
     * Maps a column index to the order's text: 0 order number, 1 the first entry's goods name, 2
     * order time, 3 getTpDate, 4 the status name from DictUtils, 5 the transaction amount; any
     * other index returns the empty string.
     */
    public String getColumnText(OrderEntity order, int column) {
        String text = "";
        switch (column) {
            case 0:
                text = order.getOrderNo();
                break;
            case 1:
                text = order.getShopInfoList().get(0).getGoodsName();
                break;
            case 2:
                text = order.getOrderTime();
                break;
            case 3:
                text = order.getTpDate();
                break;
            case 4:
                text = DictUtils.getOrderStatusName(order);
                break;
            case 5:
                text = order.getTransAmount();
                break;
        }
        return text;
    }

    static class ViewHolder {
        @Bind(R.id.order_number)
        TextView mOrderNumber;
        @Bind(R.id.product_name)
        TextView mProductName;
        @Bind(R.id.start_order_time)
        TextView mStartOrderTime;
        @Bind(R.id.tostore_time)
        TextView mToStoreTime;
        @Bind(R.id.order_status)
        TextView mOrderStatus;
        @Bind(R.id.total_amount)
        TextView mTotalAmount;
        @Bind(R.id.order_status1)
        TextView mOrderStatus1;
        @Bind(R.id.order_status2)
        TextView mOrderStatus2;
        @Bind(R.id.img)
        ImageView mImg;
        @Bind(R.id.confirm_consumption)
        TextView mConfirmConsumption;
        @Bind(R.id.shop_num_layout)
        LinearLayout mShopNumLayout;
        @Bind(R.id.shop_num)
        TextView mShopNum;
        private View[] views;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Built after ButterKnife.bind so that it holds the bound views; its six entries must
            // stay in the column order used by columnLabelIds and getColumnText.
            views= new View[]{mOrderNumber, mProductName, mStartOrderTime, mToStoreTime,mOrderStatus,mTotalAmount};

        }
    }

}
