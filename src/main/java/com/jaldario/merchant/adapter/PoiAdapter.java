/*
 * Lists map search results (PoiItem) for picking a location, and a check image marks the selected
 * row. The first row always gets a fixed current-location label instead of its title.
 * setSelectedPosition, clearItems, addItem and addItems do not notify the list, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.ViewUtils;

import java.util.ArrayList;

public class PoiAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<PoiItem> items;
    /**
     * Defaults to 0, so the current-location row is marked until another position is set.
     */
    private int selectedPosition = 0;

    public PoiAdapter(ArrayList<PoiItem> items, Context context)
    {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    public void clearItems()
    {
        if (items != null)
        {
            items.clear();
        }
    }

    /**
     * Creates the list on first use, so the adapter may start with a null list.
     */
    public void addItem(PoiItem item)
    {
        if (items == null)
        {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    public void addItems(ArrayList<PoiItem> items)
    {
        if (this.items == null)
        {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.location_list_item, parent, false);
        }
        // Both branches set visibility because a reused row may still show the mark from its
        // earlier position. For example, with selectedPosition 2 only row 2 shows the image.
        if (position == selectedPosition)
        {
            ViewUtils.findView(convertView, R.id.location_item_img).setVisibility(View.VISIBLE);
        } else
        {
            ViewUtils.findView(convertView, R.id.location_item_img).setVisibility(View.GONE);
        }
        TextView title = ViewUtils.findView(convertView, R.id.location_item_title_tv);
        TextView name = ViewUtils.findView(convertView, R.id.location_item_name_tv);
        PoiItem poiItem = items.get(position);
        // Position 0 gets a fixed label whatever its title is, and its snippet is still shown
        // below.
        if (position == 0)
        {
            title.setText("[当前位置]");
        } else
        {
            title.setText(poiItem.getTitle());
        }

        name.setText(poiItem.getSnippet());
        return convertView;
    }
}
