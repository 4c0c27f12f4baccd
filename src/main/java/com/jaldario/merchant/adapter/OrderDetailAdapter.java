/*
 * Shows the products of one order as list rows, each item a string map read through fixed keys.
 * getView inflates a row only when no recycled view is offered, keeps a ViewHolder in the view's
 * tag and reuses it afterwards. bindItem loads the image from the productImg URL, then writes the
 * six text fields, applying the pattern at the same index to each map value.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

public  class OrderDetailAdapter extends BaseAdapter {

    /**
     * productKeys, formatPatterns and ViewHolder.views are parallel: index i names the map key,
     * its display pattern and its target view, so all three must keep the same order and length.
     */
    private String[] productKeys = {"productImg", "productName", "sellerPrice", "marketPrice", "productNum","case_money_sl","cash_money_pf"};
    private String[] formatPatterns = {"", "%s", "¥%s", "¥%s", "x%s","¥%s","¥%s"};

    private Context context;
    private ArrayList<HashMap<String, String>> items;

    public OrderDetailAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_list, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            convertView = view;
        }
        bindItem((ViewHolder) convertView.getTag(), position);
        return convertView;
    }


    private void bindItem(ViewHolder holder, int position) {
        HashMap<String, String> item = items.get(position);
        // Index 0 is the image, so it is loaded here with a query string asking for a
        // 160-pixel-high copy, and the text loop starts at 1.
        BitmapUtils.displayUrl(item.get(productKeys[0]) + "?x-oss-process=image/resize,h_160",holder.mProductImage);

        // Example: sellerPrice "12.5" becomes "¥12.5" and productNum "3" becomes "x3"; a key
        // absent from the map gives null, which %s prints as the text null.
        for (int i = 1; i < productKeys.length; i++) {
            ((TextView)holder.views[i]).setText(String.format(formatPatterns[i], item.get(productKeys[i])));
            if(i==3){
                // OR-ing in the strike-through bit keeps the paint's other flags; the flag stays
                // on the paint, so a reused row keeps it.
                holder.mMarketPrices.getPaint().setFlags(holder.mMarketPrices.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//添加删除线
            }
        }
    }



    static class ViewHolder {
        @Bind(R.id.product_iamge)
        ImageView mProductImage;
        @Bind(R.id.product_name)
        TextView mProductName;
        @Bind(R.id.seller_prices)
        TextView mSellerPrices;
        @Bind(R.id.market_prices)
        TextView mMarketPrices;
        @Bind(R.id.product_number)
        TextView mProductNumber;
        @Bind(R.id.merchants_subsidies)
        TextView mMerchantsSubsidies;
        @Bind(R.id.platform_deductions)
        TextView mPlatformDeductions;
        private View[] views;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Built only after ButterKnife.bind so the array holds the bound views, in the same
            // order as productKeys.
            views= new View[]{mProductImage, mProductName, mSellerPrices, mMarketPrices, mProductNumber,mMerchantsSubsidies,mPlatformDeductions};

        }
    }

    @Bind(R.id.merchants_subsidies)
    TextView mMerchantsSubsidies;
    @Bind(R.id.platform_deductions)
    TextView mPlatformDeductions;

}
