/*
 * Lists first-level categories, each a string map with an image URL and a name, and highlights one
 * selected row. getView reuses row views through a ViewHolder stored in the tag. bindItem styles a
 * row by comparing its position with selectedPosition, then loads the image and the name.
 * setSelectedPosition moves the highlight and makes the list redraw.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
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
import com.jaldario.merchant.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectCategoryLeftAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, String>> items;

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition=0;

    public SelectCategoryLeftAdapter(Context context, ArrayList<HashMap<String, String>> items) {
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
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_category_left_listview, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            convertView = view;
        }
        bindItem((ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindItem(ViewHolder holder, int position) {
        // Both branches set the mark, the text color and the background, because a recycled row
        // may still carry the other state.
        if (position!=selectedPosition){
            holder.mMark.setVisibility(View.INVISIBLE);
            // The alpha byte of this color is zero, so an unselected row's background is fully
            // transparent.
            holder.mLeftItemLayout.setBackgroundColor(0x00f4f4f4);
            holder.mNameTv.setTextColor(context.getResources().getColor(R.color.text_color_grade3));
        }else {
            holder.mMark.setVisibility(View.VISIBLE);
            holder.mNameTv.setTextColor(context.getResources().getColor(R.color.text_color_grade1));
            holder.mLeftItemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        HashMap<String, String> item = items.get(position);
        // Appends the same 160-pixel-high resize query to the item_img URL; the name comes from
        // item_name.
        BitmapUtils.displayUrl(item.get("item_img") + "?x-oss-process=image/resize,h_160",holder.mImg);
        holder.mNameTv.setText(item.get("item_name"));

    }

    /**
     * 选择了某个一级分类刷新
     */
    public void setSelectedPosition(int position){
        // notifyDataSetChanged makes the list rebind its visible rows, so the old row loses its
        // highlight and the new one gains it.
        this.selectedPosition=position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.mark)
        View mMark;
        @Bind(R.id.img)
        ImageView mImg;
        @Bind(R.id.name_tv)
        TextView mNameTv;
        @Bind(R.id.left_item_layout)
        LinearLayout mLeftItemLayout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
