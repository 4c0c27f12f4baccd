/*
 * Lists categories by name, one text row per entry, for a picker on the release screen.
 * setProducts swaps the list reference and clear empties the list in place; neither one redraws
 * the view.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.ProductEntity;
import com.jaldario.merchant.utils.CachedViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页分类适配器
 */
public class ReleaseClassificationAdapter extends BaseAdapter {


    private Context context;
    private List<ProductEntity> products;

    public ReleaseClassificationAdapter(Context context, List<ProductEntity> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * notifyDataSetChanged must be called after this for the rows to change.
     */
    public void setProducts(ArrayList<ProductEntity> products) {
        this.products = products;
    }

    public void clear() {
        // Skips clearing when no list is held. Otherwise the list is emptied in place, which also
        // empties the caller's list object.
        if(products!=null)
            products.clear();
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
        ProductEntity product = products.get(i);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adpter_release_fication, viewGroup, false);
        }
        TextView categoryName = CachedViewFinder.getCachedView(convertView, R.id.adapter_class_fication_name);

        categoryName.setText(product.getCataName());
        return convertView;
    }
}
