/*
 * Lists delivery orders and turns a tap on either action button into an OrderRecord event posted
 * on the default EventBus. For each row, bindViewHolder formats the order number and status. It
 * takes the image and name from the first product in the order, or from the signed-in merchant's
 * profile when there is none. It shows the item count only when that count is above one, and picks
 * button labels and visibility from the numeric order status. Rows are recycled through the
 * ViewHolder kept in each row's tag, so each bind resets the visibility it may have changed
 * before.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.entity.OrderEntity;
import com.jaldario.merchant.event.OrderRecord;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.DictUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Description:配送订单列表适配器
 */
public class DeliveryOrderAdapter extends BaseAdapter {
    public static final String TAG = "DeliveryOrderAdapter";
    private Context mContext;
    private ArrayList<OrderEntity> mOrders;

    public DeliveryOrderAdapter(Context context, ArrayList<OrderEntity> orders) {
        this.mContext = context;
        this.mOrders = orders;
    }

    @Override
    public int getCount() {
        return mOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_delivery_order_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.order_number)        TextView mOrderNumber;
        @Bind(R.id.product_name)        TextView mProductName;
        @Bind(R.id.start_order_time)    TextView mStartOrderTime;
        @Bind(R.id.tostore_time)        TextView mToStoreTime;
        @Bind(R.id.order_status)        TextView mOrderStatus;
        @Bind(R.id.total_amount)        TextView mTotalAmount;
        @Bind(R.id.order_status1)       TextView mOrderStatus1;
        @Bind(R.id.order_status2)       TextView mOrderStatus2;
        @Bind(R.id.img)                 ImageView mImg;
        @Bind(R.id.shop_num_layout)     LinearLayout mShopNumLayout;
        @Bind(R.id.shop_num)            TextView mShopNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void bindViewHolder(ViewHolder holder, int position) {
        // Final so that the click listeners below post the order from this bind, even if the row
        // is later recycled for another position.
        final OrderEntity order = mOrders.get(position);

        // The first OrderRecord argument tells the buttons apart: 1 from mOrderStatus1 and 0 from
        // mOrderStatus2, with the second argument always 0. The same two events are posted
        // whatever labels the current status gives the buttons.
        holder.mOrderStatus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单拒绝
                EventBus.getDefault().post(new OrderRecord(1, 0,  order));
            }
        });

        holder.mOrderStatus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单同意
                EventBus.getDefault().post(new OrderRecord(0, 0,  order));
            }
        });

        //商户订单号
        holder.mOrderNumber.setText(String.format(mContext.getString(R.string.order_number), order.getOrderNo()));

        //订单状态
        holder.mOrderStatus.setText(DictUtils.getOrderStatusName(order));

        //商品组信息
        if(order.getShopInfoList() != null && order.getShopInfoList().size() > 0){
            // Only the first product supplies the image and name. A null or empty product list
            // falls back to the merchant profile's image and shop name, and both branches set the
            // order time the same way.
            BitmapUtils.displayUrl(order.getShopInfoList().get(0).getGoodImg()+"?x-oss-process=image/resize,h_160",holder.mImg);
            //店铺名称
            holder.mProductName.setText(String.format(mContext.getString(R.string.product_name),
                    order.getShopInfoList().get(0).getGoodsName()));
            //下单时间
            holder.mStartOrderTime.setText(String.format(mContext.getString(R.string.start_order_time), order.getOrderTime()));
        }else {
            BitmapUtils.displayUrl(MyApplication.getInstance().getPersonInfo().getImg()+"?x-oss-process=image/resize,h_160",holder.mImg);
            //店铺名称
            holder.mProductName.setText(String.format(mContext.getString(R.string.product_name),
                    MyApplication.getInstance().getPersonInfo().getShopName()));
            //下单时间
            holder.mStartOrderTime.setText(String.format(mContext.getString(R.string.start_order_time), order.getOrderTime()));
        }


        // A tpType of "1" hides the to-store time row and any other value shows it. tpType must be
        // non-null, since equals is called on it.
        if(order.getTpType().equals("1")){
            holder.mToStoreTime.setVisibility(View.GONE);
        }else {
            holder.mToStoreTime.setVisibility(View.VISIBLE);
        }

        //商品数量
        int total = 0;
        // Sums getTotal over all products, and a null list leaves the total at zero. For example,
        // products with totals 2 and 3 give 5.
        if(order.getShopInfoList()!=null){
            for(int i = 0; i<order.getShopInfoList().size();i++){
                total += order.getShopInfoList().get(i).getTotal();
            }
        }
        // A total of zero or one hides the count line. Otherwise, for a total of 12 the text is
        // 等12个商品 and the span covers indices 1 to 3, coloring just the digits with the theme
        // color.
        if(total  <=1){
            holder.mShopNumLayout.setVisibility(View.GONE);
        }else {
            holder.mShopNumLayout.setVisibility(View.VISIBLE);
            holder.mShopNum.setText("等"+total+"个商品");
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.mShopNum.getText().toString());
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.themeColor)), 1, 1 + String.valueOf(total).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mShopNum.setText(builder);
        }

        //送货上门时间
        if (!TextUtils.isEmpty(order.getOrderTime())) {
            holder.mToStoreTime.setText(String.format(mContext.getString(R.string.delivery_time), order.getTpDate()));
        }

        //实收金额
        holder.mTotalAmount.setText(String.format(mContext.getString(R.string.money_format), order.getTransAmount()));
        //状态判断
        holder.mOrderStatus1.setVisibility(View.VISIBLE);
        // Both buttons are made visible first, so a recycled row that hid one for an earlier order
        // starts clean. The switch then hides whichever buttons its status does not use.
        holder.mOrderStatus2.setVisibility(View.VISIBLE);
        // Statuses 5, 8 and 9 show both buttons with paired labels. Status 6 keeps only
        // mOrderStatus2, and every other value hides both.
        switch (order.getOrderStatus()) {
            //待确认
            case 5:
                //拒绝接单
                holder.mOrderStatus1.setText(R.string.refuse_order);
                //确认接单
                holder.mOrderStatus2.setText(R.string.confirm_order);
                break;
            //待配送
            case 6:
                //隐藏取消配送按钮
                holder.mOrderStatus1.setVisibility(View.GONE);
                //配送完成按钮
                holder.mOrderStatus2.setText(R.string.confirm_shipments);
                break;
            //退货中
            case 8:
                holder.mOrderStatus1.setText(R.string.refuse_return_goods);
                holder.mOrderStatus2.setText(R.string.agree_return_goods);
                break;
            //退款中
            case 9:
                holder.mOrderStatus1.setText(R.string.refuse_reimburse);
                holder.mOrderStatus2.setText(R.string.agree_reimburse);
                break;
            //其他状态不显示操作按钮
            default:
                holder.mOrderStatus1.setVisibility(View.GONE);
                holder.mOrderStatus2.setVisibility(View.GONE);
                break;
        }
    }
}
