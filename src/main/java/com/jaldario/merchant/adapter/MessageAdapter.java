/*
 * Feeds a RecyclerView with message entries, each row showing a name, an optional icon resource
 * and a badge. onCreateViewHolder and onBindViewHolder only delegate to newViewHolder and
 * bindViewHolder, which do the inflating and filling. An optional OnItemClickListener receives the
 * clicked row's position.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.MessageEntity;
import com.jaldario.merchant.utils.CachedViewFinder;
import com.jaldario.merchant.utils.ViewUtils;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter
{

    private   Context                          context;
    private   ArrayList<MessageEntity>         messages;
    private   OnItemClickListener              listener;


    public MessageAdapter(Context context, ArrayList<MessageEntity> messages)
    {
        this.context = context;
        this.messages = messages;
    }

    /**
     * A null list keeps the current one, but the view is refreshed either way.
     */
    public void setMessages(ArrayList<MessageEntity> messages)
    {
        if (messages != null)
        {
            this.messages = messages;
        }
        notifyDataSetChanged();
    }

    public MessageAdapter.MessageViewHolder newViewHolder(ViewGroup parent, int viewType)
    {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only returns MessageViewHolder.
        bindViewHolder((MessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return newViewHolder(parent, viewType);
    }

    public void bindViewHolder(final MessageViewHolder holder, int position)
    {

        holder.title.setText(messages.get(position).getName());
        int image = messages.get(position).getImage();
        // -1 means no icon, and the ImageView then keeps whatever drawable it already shows.
        if (image != -1)
        {
            holder.icon.setImageResource(image);
        }
        // The badge shows only for a count above zero; zero or a negative count hides it.
        if (messages.get(position).getCount()>0) {
             holder.badge.setVisibility(View.VISIBLE);

        } else {
            holder.badge.setVisibility(View.GONE);

        }
        // The click handler is attached only if a listener was set before this bind, so rows bound
        // earlier get none until they are bound again.
        if (listener != null)
        {

            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Uses the position at click time rather than at bind time, so it follows
                    // later inserts and moves. It can be RecyclerView.NO_POSITION (-1) while the
                    // row is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            });

        }
    }


    @Override
    public int getItemCount()
    {
        return messages.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }



    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder
    {
        ImageView icon;
        TextView  title;
        ImageView badge;

        public MessageViewHolder(View itemView)
        {
            super(itemView);
            icon = ViewUtils.findView(itemView, R.id.message_image);
            title = CachedViewFinder.getCachedView(itemView, R.id.adapter_message_item);
            badge = CachedViewFinder.getCachedView(itemView, R.id.new_message);


        }
    }
}
