/*
 * Lists product categories by name, each row with a modify control and a delete control. Taps on
 * either are passed to one optional listener as an action code plus the row's position, and the
 * caller decides what modify and delete do.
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

import java.util.List;

public class ProductCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<ProductEntity> categories;

    private OnCategoryActionListener categoryListener;

    public interface OnCategoryActionListener {
        /**
         * action is 0 for modify and 1 for delete; position is the row's index in the category
         * list when the row was drawn.
         */
        void onCategoryAction(View view, int action, int position);
    }

    public void setCategoryListener(OnCategoryActionListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public ProductCategoryAdapter(Context context, List<ProductEntity> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductEntity productCategory = categories.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_product_category_item, parent, false);
        }
        TextView categoryName = CachedViewFinder.getCachedView(convertView, R.id.item_product_category_name);
        TextView categoryDelete = CachedViewFinder.getCachedView(convertView, R.id.item_product_category_delete);
        TextView categoryModify = CachedViewFinder.getCachedView(convertView, R.id.item_product_category_modify);

        categoryName.setText(productCategory.getCataName());

        // New listeners are set on every call, so a recycled row always reports its current
        // position rather than one from an earlier binding.
        categoryModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a listener set after the rows are
                // drawn still receives taps; with none set, taps do nothing.
                if(categoryListener!=null){
                    categoryListener.onCategoryAction(view,0,position);
                }
            }
        });
        categoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(categoryListener!=null){
                    categoryListener.onCategoryAction(view,1,position);
                }
            }
        });



        return convertView;
    }
}
