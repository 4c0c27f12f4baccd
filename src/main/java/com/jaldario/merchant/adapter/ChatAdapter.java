/*
 * Renders chat messages in a list view, one row per ChatEntity, using the right-hand layout for
 * direction 2 and the left-hand one otherwise. Callers edit the shared entity list through the
 * prepend, insert, add and remove methods. None of these calls notifyDataSetChanged, so the caller
 * must call it afterwards to redraw.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.ChatEntity;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.ScreenUtils;
import com.jaldario.merchant.utils.ViewUtils;
import com.jaldario.merchant.view.RoundForImageView;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter
{
    Context                        context;
    /**
     * Replaced by the list passed to the constructor, so every edit below lands in the caller's
     * list.
     */
    ArrayList<ChatEntity> entities    = new ArrayList<>();
    private View.OnClickListener clickListener;

    public ChatAdapter(Context context, ArrayList<ChatEntity> entities)
    {
        this.entities = entities;
        this.context = context;
    }

    /**
     * Puts the whole batch at the front in its own order, e.g. list [c, d] plus batch [a, b] gives
     * [a, b, c, d].
     */
    public void prependEntities(ArrayList<ChatEntity> entities)
    {
        if (entities != null)
        {
            this.entities.addAll(0, entities);
        }
    }

    /**
     * A position equal to or past the size is silently ignored, so appending at the end needs
     * addEntity.
     */
    public void insertEntity(ChatEntity entity, int position)
    {
        if (entities != null && position < entities.size())
        {
            this.entities.add(position, entity);
        }
    }

    public void addEntity(ChatEntity entity)
    {
        if (entities != null)
        {
            this.entities.add(entity);
        }
    }

    /**
     * There is no range check here, so an index outside the list makes ArrayList.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeEntity(int position)
    {
        if (entities != null)
        {
            this.entities.remove(position);
        }
    }

    public void setClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount()
    {
        return entities.size();
    }

    @Override
    public Object getItem(int position)
    {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChatEntity entity = entities.get(position);
        // A fresh row is inflated on every call and convertView is not reused.
        View v = LayoutInflater.from(context).inflate(R.layout.feedback_left_item, parent, false);
        if (entity.getDirection() == 2)
        {
            v = LayoutInflater.from(context).inflate(R.layout.feedback_right_item, parent, false);
        }
        // Pictures get a fixed width of one third of the screen, e.g. 360 px on a 1080 px wide
        // screen, with the height wrapping the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        RoundForImageView imageView = ViewUtils.findView(v, R.id.user_photo);

        TextView content = ViewUtils.findView(v, R.id.content);
        TextView time = ViewUtils.findView(v, R.id.time);
        ImageView picView = ViewUtils.findView(v, R.id.image);
        LinearLayout layout = ViewUtils.findView(v, R.id.text_layout);
        picView.setLayoutParams(layoutParams);
        // The literal text "null" marks a missing avatar; any other value gets a query for a
        // 160-pixel-high resize appended.
        if (!entity.getIco().equals("null"))
        {
            BitmapUtils.displayUrl(entity.getIco() + "?x-oss-process=image/resize,h_160", imageView);
        }

        time.setText(entity.getTime());
        if (!entity.getImgs().equals("null"))
        {
            picView.setVisibility(View.VISIBLE);
            BitmapUtils.displayUrl(entity.getImgs() + "?x-oss-process=image/resize,h_160", picView);
        } else
        {
            picView.setVisibility(View.GONE);
        }
        // A single space counts as no text, so the text block is hidden just as for null or empty
        // content.
        if (!TextUtils.isEmpty(entity.getContent()) && !entity.getContent().equals(" "))
        {
            layout.setVisibility(View.VISIBLE);
            content.setText(entity.getContent());
        } else
        {
            layout.setVisibility(View.GONE);
        }
        // One listener instance serves the picture of every row.
        if (clickListener != null)
        {
            picView.setOnClickListener(clickListener);
        }
        return v;
    }
}
