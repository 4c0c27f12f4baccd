/*
 * Shows products as rows with a name, a specification text, a price and a thumbnail. setProducts
 * swaps the list reference without redrawing, and clear empties the held list in place and then
 * redraws.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.ProductIdEntity;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.CachedViewFinder;

import java.util.ArrayList;
import java.util.List;

public class ProductRightAdapter extends BaseAdapter {


    private Context context;
    private List<ProductIdEntity> products;

    public ProductRightAdapter(Context context, List<ProductIdEntity> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Replaces only the reference; nothing redraws until notifyDataSetChanged is called.
     */
    public void setProducts(ArrayList<ProductIdEntity> products) {
        this.products = products;
    }

    /**
     * Empties the very list the caller passed in, because the adapter keeps a reference and not a
     * copy, then redraws as empty.
     */
    public void clear() {
        products.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ProductIdEntity product = products.get(i);

        if (convertView == null) {
            // Only a null convertView triggers inflation; every call still looks up the four views
            // through CachedViewFinder.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_product_right, viewGroup, false);
        }
        TextView adapter_product_item_name = CachedViewFinder.getCachedView(convertView, R.id.adapter_product_item_name);
        TextView adapter_product_item_price = CachedViewFinder.getCachedView(convertView, R.id.adapter_product_item_price);
        TextView adapter_product_item_num = CachedViewFinder.getCachedView(convertView, R.id.adapter_product_item_num);
        ImageView imageView = CachedViewFinder.getCachedView(convertView, R.id.adapter_product_item_image);


        adapter_product_item_name.setText(product.getGoodsName());
        adapter_product_item_num.setText(product.getCatagoryInfos()); //规格
        // The price is the raw value behind a currency sign, with no rounding.
        adapter_product_item_price.setText("¥" + product.getAppPrice()); //价格
        // Loads the thumbnail from the stored URL with a fixed resize query appended.
        BitmapUtils.displayUrl(product.getImgUrl() + "?x-oss-process=image/resize,h_160", imageView);
        return convertView;
    }
}
