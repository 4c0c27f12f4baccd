/*
 * Lists area entries stored as string maps and shows each entry's "area_name" value. The list
 * stays null until setData supplies one. Until then the count is 0 and the add and clear methods
 * do nothing. Each row view carries its map as a tag, so code holding the view can read the chosen
 * entry.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.merchant.R;

import java.util.HashMap;
import java.util.List;

public class SelectCityAdapter extends BaseAdapter
{
    protected List<HashMap<String, String>> data;
    private Context context;

    public SelectCityAdapter(Context context)
    {
        this.context = context;
    }

    public void setData(List<HashMap<String, String>> data)
    {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<HashMap<String, String>> getData()
    {
        return data;
    }

    /**
     * Does nothing until setData has set a list.
     */
    public void addItem(HashMap<String, String> item)
    {
        if (data != null)
        {
            data.add(item);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<HashMap<String, String>> items)
    {
        if (data != null)
        {
            data.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearData()
    {
        if (data != null)
        {
            data.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position)
    {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Returns the position as the id, or 0 when no list is set.
        return data == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city_layout, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.ail_text);
        // Needs a non-null list, which holds because getCount returns 0 without one and so no rows
        // are requested.
        HashMap<String, String> itemData = data.get(position);
        convertView.setTag(itemData);
        text.setText(itemData.get("area_name"));

        return convertView;

    }
}
