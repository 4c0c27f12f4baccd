/*
 * Loads local images into ImageViews through Glide. The path is turned into a file Uri, and the
 * full result is cached on disk.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * 图片加载方式(Glide实现)
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView,
                             int width, int height) {
        // The five-argument interface call delegates here, passing -1 as both the error and
        // placeholder resource ids.
        displayImage(activity, path, imageView, width, height, -1, -1);
    }

    /**
     * width and height are never read here. errorResId and placeholderResId are the drawables shown
     * on failure and while loading.
     * Path is wrapped as a file Uri, so it must be a local file path.
     */
    public void displayImage(Activity activity, String path, ImageView imageView,
                                       int width, int height, int errorResId, int placeholderResId) {
        //显示图片的配置
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .error(errorResId)
                .placeholder(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        //No cache
    }
}
