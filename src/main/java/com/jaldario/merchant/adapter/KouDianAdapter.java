/*
 * Shows a row for each koudianEntity point value, titled either for merchant points or for product
 * points depending on a mode flag. A null list passed to the constructor becomes an empty one, and
 * addItems appends into whichever list is held, which may be the caller's own. In product mode,
 * bindView also greys a row when the user from the MyApplication singleton has no scale or the
 * row's point is below it. That user is read again on every bind.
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
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.entity.koudianEntity;

import java.util.ArrayList;

public class KouDianAdapter extends BaseAdapter {

    /**
     * Never null after construction, so getCount and addItems need no null check.
     */
    ArrayList<koudianEntity> items = new ArrayList<koudianEntity>();
    private boolean productMode = false;
    private Context context;

    public KouDianAdapter(Context context, ArrayList<koudianEntity> entities) {
        this.context = context;
        if (entities != null)
            items = entities;
        else
            items = new ArrayList<koudianEntity>();
    }

    /**
     * Affects only rows bound afterwards. Call notifyDataSetChanged so visible rows are redrawn
     * with the new title and colours.
     */
    public void setProductMode(boolean productMode) {
        this.productMode = productMode;
    }

    /**
     * Appends in place without notifying the ListView, so the caller must call
     * notifyDataSetChanged. The argument must be non-null, because addAll throws on null.
     */
    public void addItems(ArrayList<koudianEntity> entities) {
        items.addAll(entities);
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
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_koudian, parent, false);
            view.setTag(new ViewHolder(view));
        }
        bindView((ViewHolder) view.getTag(), position);
        return view;
    }


    private void bindView(ViewHolder holder, int position) {
        koudianEntity entity = items.get(position);

        // Both colours are reset to the normal grade first because rows are reused. Without this,
        // a greyed row would stay grey when recycled for an item that should not be.
        holder.name.setTextColor(context.getResources().getColor(R.color.text_color_grade1));
        holder.title.setTextColor(context.getResources().getColor(R.color.text_color_grade1));
        //商品扣点模式下，用户没有比例或扣点低于用户比例时，灰掉
        if (productMode) {
            // A row is greyed when the scale is null, or when the point is numerically lower than
            // the scale. For example, point "5" with scale "8" is grey, while "8" with "8" stays
            // normal. Both values go through Integer.parseInt, so a non-integer such as "5.5"
            // throws NumberFormatException out of getView.
            if (MyApplication.getInstance().getPersonInfo()
                    .getBpScale() == null) {
                holder.name.setTextColor(context.getResources().getColor(R.color.text_color_grade4));
                holder.title.setTextColor(context.getResources().getColor(R.color.text_color_grade4));
            } else if (Integer.parseInt(entity.getAgPoint()) < Integer
                    .parseInt(MyApplication.getInstance().getPersonInfo().getBpScale()) ) {
                holder.name.setTextColor(context.getResources().getColor(R.color.text_color_grade4));
                holder.title.setTextColor(context.getResources().getColor(R.color.text_color_grade4));
            }
        }
        // The title is also reset on every bind for the same reuse reason, then replaced in
        // product mode.
        holder.title.setText("商家扣点");
        if (productMode) {
            holder.title.setText("商品扣点");
        }
        // The point is shown as received with a percent sign appended, e.g. "5" becomes "5%".
        holder.name.setText(entity.getAgPoint() + "%");
    }

    static class ViewHolder {
        @Bind(R.id.name) TextView name;
        @Bind(R.id.title) TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
