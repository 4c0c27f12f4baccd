/*
 * Backs a grid of up to MAX ShopImageList pictures and adds a trailing add cell while the list is
 * short. A new upload is drawn from its bitmap and a stored picture from its URL. The list is
 * shared with the caller by reference: a delete tap removes the entry from it, tells the listener,
 * then redraws, so the owning screen sees the smaller list. setImages swaps the whole list and
 * redraws.
 */
package com.jaldario.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.ShopImageList;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.CachedViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Slideshow grid of up to 3 product images, plus a trailing add cell while fewer than 3 exist.
 */
public class ShopImageAdapter extends BaseAdapter {
    /**
     * Cap on pictures; once the list reaches it, getCount stops adding the add cell.
     */
    private static final int MAX = 3;

    private Context context;
    private List<ShopImageList> images;
    private ShopImageRemoveListener listener;

    public interface ShopImageRemoveListener {
        void onImageRemoved(ShopImageList image);
    }

    public ShopImageAdapter(Context context, ArrayList<ShopImageList> images, ShopImageRemoveListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    public void setImages(List<ShopImageList> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 2 images give 3 cells, the last being the add cell; 3 images give 3 cells with
        // no add cell; a longer list shows every entry and no add cell.
        return images.size() >= MAX ? images.size() : images.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // The add cell has no entry behind it, so it yields null.
        return i < images.size() ? images.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_release, parent, false);
        }
        ImageView image = CachedViewFinder.getCachedView(convertView, R.id.shop_item_image);
        ImageView delete = CachedViewFinder.getCachedView(convertView, R.id.dele_shop_photo);
        if (position < images.size()) {
            final ShopImageList item = images.get(position);
            // A new upload already has its bitmap in memory; otherwise the stored URL is loaded
            // with a query asking for a copy resized to height 160.
            if (item.getBitmap() != null) {
                BitmapUtils.displayImage(item.getBitmap(), image);
            } else {
                BitmapUtils.displayUrl(item.getOldImgUrl() + "?x-oss-process=image/resize,h_160", image);
            }
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the captured entry, not by position, so the right picture goes
                    // even if positions shifted. The listener is called without a null check, so
                    // the constructor must be given one.
                    images.remove(item);
                    listener.onImageRemoved(item);
                    notifyDataSetChanged();
                }
            });
        } else {
            // A recycled view may come from a picture cell, so the add cell resets both the image
            // and the delete button.
            image.setImageResource(R.drawable.release_add);
            delete.setVisibility(View.GONE);
        }
        return convertView;
    }
}
