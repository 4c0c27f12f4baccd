/*
 * Backs a shop photo grid, with one cell per image plus a trailing add cell while fewer than 6
 * images are held. An image cell shows a remote thumbnail when there is no local bitmap and the
 * bitmap otherwise, along with a delete button. Tapping delete removes the image and redraws
 * before the listener is told.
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

public class ShopPhotoAdapter extends BaseAdapter {

    private Context context;
    private List<ShopImageList> images;
    /**
     * Told after each removal that comes from a delete tap; calling removeImage directly does not
     * notify it.
     */
    private OnImageRemovedListener listener;

    public interface OnImageRemovedListener {
        void onImageRemoved(ShopImageList image);
    }

    public ShopPhotoAdapter(Context context, ArrayList<ShopImageList> images, OnImageRemovedListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    // 设置图片
    public void setImages(List<ShopImageList> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the held list, which is the caller's own list, without redrawing.
        images.clear();
    }

    // 移除图片
    public void removeImage(ShopImageList image) {
        images.remove(image);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Below 6 images the count is one more than the size, to make room for the add cell; for
        // example, 2 images make 3 cells. At 6 or more images, only the images are shown.
        return images.size() >= 6 ? images.size() : (images==null?1:images.size()+1);
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // 填充数据
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageView photoImage;// 相册图片
        ImageView deleteImage;// 删除图片
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_iamge_item, parent, false);
            photoImage = CachedViewFinder.getCachedView(convertView, R.id.shop_item_image);
            deleteImage = CachedViewFinder.getCachedView(convertView, R.id.dele_shop_photo);
        } else {
            photoImage = CachedViewFinder.getCachedView(convertView, R.id.shop_item_image);
            deleteImage = CachedViewFinder.getCachedView(convertView, R.id.dele_shop_photo);
        }
        // Binds only when the parent holds exactly position children, meaning this view is the
        // next one appended. Any other call returns the view unbound.
        if (parent.getChildCount() == position) {
            // Indexes below the list size are image cells; the index equal to the size is the add
            // cell.
            if (position < images.size()) {
                final ShopImageList image = images.get(position);
                //此处为网络图片
                if (image.getBitmap() == null) {
                    BitmapUtils.displayUrl(image.getOldImgUrl() + "?x-oss-process=image/resize,h_160", photoImage);
                } else {
                    // 本地图片
                    BitmapUtils.displayImage(image.getBitmap(), photoImage);
                }

                deleteImage.setVisibility(View.VISIBLE);

                deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // removeImage runs first, so by the time the listener is called the image
                        // is already gone from the list and a redraw has been requested.
                        removeImage(image);
                        listener.onImageRemoved(image);
                    }
                });
            } else {
                // A reused view may have been an image cell, so the delete button is hidden and
                // the add drawable is set explicitly here.
                photoImage.setImageDrawable(context.getResources().getDrawable(R.drawable.pruduct_add));
                deleteImage.setVisibility(View.GONE);
                if(images.size()==6){
                    photoImage.setVisibility(View.GONE);
                }else {
                    photoImage.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }
}
