/*
 * Shows a category's products as rows with a name, sales volume, price and thumbnail. The list is
 * held by reference: setProducts swaps it without redrawing, while clear empties the current list
 * in place and then redraws.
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

/**
 * 分类商品适配器
 */
public class ProductChildAdapter extends BaseAdapter {


    private Context context;
    private List<ProductIdEntity> products;

    public ProductChildAdapter(Context context, List<ProductIdEntity> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Only replaces the reference; notifyDataSetChanged must be called afterwards to show the new
     * list.
     */
    public void setProducts(ArrayList<ProductIdEntity> products) {
        this.products = products;
    }

    /**
     * Empties the list object the adapter holds, which is the same object the caller passed in,
     * and then redraws with zero rows.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.product_chil_adapter, viewGroup, false);
        }
        TextView adapter_product_name = CachedViewFinder.getCachedView(convertView, R.id.adapter_product_name);
        TextView adapter_product_price = CachedViewFinder.getCachedView(convertView, R.id.adapter_product_price);
        TextView adapter_product_num = CachedViewFinder.getCachedView(convertView, R.id.adapter_product_num);
        ImageView imageView = CachedViewFinder.getCachedView(convertView, R.id.adapter_product_item_image);


        adapter_product_name.setText(product.getGoodsName());
        // The sales figure and the price are joined to fixed label and currency prefixes as they
        // are, with no number formatting.
        adapter_product_num.setText("销量:" + product.getSalesVolume()); // 销量
        adapter_product_price.setText("¥" + product.getAppPrice()); //价格
        //商品图片
        BitmapUtils.displayUrl(product.getImgUrl() + "?x-oss-process=image/resize,h_160", imageView);
        return convertView;
    }
}
