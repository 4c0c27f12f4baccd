/*
 * Shows strings in item_time rows, where each row's root is the TextView itself. The row whose
 * index equals the public selectedIndex is marked selected, so its state-dependent styling can
 * react. Items only ever grow through addItems.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Business-hour labels of the time popup; the row at selectedIndex is highlighted.
 */
public class TimeAdapter extends BaseAdapter {
    /**
     * -1 selects no row; the owner sets this directly and must call notifyDataSetChanged to
     * redraw.
     */
    public int selectedIndex = -1;
    private Context context;
    private List<String> items = new ArrayList<>();

    public TimeAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<String> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_time, parent, false);
        }
        // The cast requires the root of item_time to be a TextView.
        TextView text = (TextView) convertView;
        text.setText(items.get(position));
        text.setSelected(position == selectedIndex);
        return convertView;
    }
}
