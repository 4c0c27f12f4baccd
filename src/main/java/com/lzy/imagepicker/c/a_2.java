package com.lzy.imagepicker.c;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * 图片加载方式(Glide实现)
 */
public class a_2 implements b {

    @Override
    public void a(Activity activity, String path, ImageView imageView,
                             int width, int height) {
        a(activity, path, imageView, width, height, -1, -1);
    }

    /**
     * width and height are never read here. Only resizeWidth and resizeHeight reach the chain.
     * Path is wrapped as a file Uri, so it must be a local file path.
     */
    public void a(Activity activity, String path, ImageView imageView,
                                       int width, int height, int resizeWidth, int resizeHeight) {
        //显示图片的配置
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .error(resizeWidth)
                .placeholder(resizeHeight)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void a() {
        //No cache
    }
}
