/*
 * Shows message details as a list, each row with a publish time, a title and the content text.
 * Rows are recycled through convertView, and addDetails appends further items and refreshes the
 * list.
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
import com.jaldario.merchant.entity.MessageDetail;
import com.jaldario.merchant.utils.CachedViewFinder;

import java.util.List;

public class MessageDetailAdapter extends BaseAdapter
{
    private Context            context;
    private List<MessageDetail> details;

    public MessageDetailAdapter(Context context, List<MessageDetail> details)
    {
        this.context = context;
        this.details = details;
    }

    /**
     * With no list yet, the given list itself is adopted, so later appends also land in the
     * caller's list. Otherwise its items are added after the existing ones.
     */
    public void addDetails(List<MessageDetail> details)
    {
        if (this.details == null)
        {
            this.details = details;
        } else
        {
            this.details.addAll(details);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return details.size();
    }

    @Override
    public Object getItem(int position)
    {
        return details.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MessageDetail entity = details.get(position);
        // A row is inflated only when none is offered for reuse. Every text field is overwritten
        // below, so no text from an earlier item stays on a reused row.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_list_item, parent, false);
        }
        TextView messageTime = CachedViewFinder.getCachedView(convertView, R.id.message_time);
        ImageView messageIcon = CachedViewFinder.getCachedView(convertView, R.id.message_icon);
        TextView messageTitle = CachedViewFinder.getCachedView(convertView, R.id.order_status);
        TextView content = CachedViewFinder.getCachedView(convertView, R.id.message_content);
        messageTime.setText(entity.getPublishTime());
        messageTitle.setText(entity.getMessageTitle());
        content.setText(entity.getContent());
        return convertView;
    }
}
