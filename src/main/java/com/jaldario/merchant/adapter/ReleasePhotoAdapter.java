/*
 * Backs a photo grid for the release screen, with one cell per image plus a trailing add cell
 * until the list reaches 10. Image cells show a local bitmap or a remote thumbnail, along with a
 * delete button. Tapping delete removes the image, tells the listener and then redraws. The add
 * cell shows the add drawable and has no delete button.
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
 * 发布页图片适配器
 */
public class ReleasePhotoAdapter extends BaseAdapter {

    private Context context;
    private List<ShopImageList> images;
    /**
     * Called on every removal, so the adapter must be built with a listener.
     */
    private OnPhotoRemovedListener listener;

    public interface OnPhotoRemovedListener {
        void onImageRemoved(ShopImageList image);
    }

    public ReleasePhotoAdapter(Context context, ArrayList<ShopImageList> images, OnPhotoRemovedListener listener) {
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
        images.clear();
    }

    // 移除图片
    public void removeImage(ShopImageList image) {
        // Removes the first entry equal to image, as List.remove(Object) does. The listener runs
        // before the redraw, so it sees the list already shortened.
        images.remove(image);
        listener.onImageRemoved(image);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Below 10 images, one extra cell is added for the add button: 3 images give 4 cells, and
        // the last one is the add cell. At 10 or more images, the count equals the image count and
        // no add cell appears.
        return images.size() >= 10 ? images.size() : (images == null ? 1 : images.size() + 1);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_release, parent, false);
            photoImage = CachedViewFinder.getCachedView(convertView, R.id.shop_item_image);
            deleteImage = CachedViewFinder.getCachedView(convertView, R.id.dele_shop_photo);
        } else {
            photoImage = CachedViewFinder.getCachedView(convertView, R.id.shop_item_image);
            deleteImage = CachedViewFinder.getCachedView(convertView, R.id.dele_shop_photo);
        }

        // Binds only when the parent holds exactly position children, meaning this view is the
        // next one appended. Any other call returns the view unbound.
        if (parent.getChildCount() == position) {
            // Positions inside the list are image cells; the position equal to the list size is
            // the add cell.
            if (position < images.size()) {
                final ShopImageList image = images.get(position);
                // 先显示本地图片，没有则加载网络图片
                BitmapUtils.displayImage(image.getBitmap(), photoImage);
                if (image.getBitmap() == null) {
                    BitmapUtils.displayUrl(image.getOldImgUrl() + "?x-oss-process=image/resize,h_160", photoImage);
                }

                deleteImage.setVisibility(View.VISIBLE);

                // The image is captured when the cell is bound, so a tap removes that image object
                // even if positions shift afterwards.
                deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 移除图片
                        removeImage(image);
                    }
                });
            } else {
                photoImage.setImageDrawable(context.getResources().getDrawable(R.drawable.release_add));
                deleteImage.setVisibility(View.GONE);
                if (images.size() == 10) {
                    photoImage.setVisibility(View.GONE);
                } else {
                    photoImage.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }
}
