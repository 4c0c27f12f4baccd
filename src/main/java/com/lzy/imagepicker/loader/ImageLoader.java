package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片加载方式接口
 */
public interface ImageLoader extends Serializable {
    /**
     * @param activity
     * @param path  图片路径
     * @param imageView
     * @param width 需要限制的加载的宽
     * @param height 需要限制加载的高
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /**
     * 清除缓存
     */
    void clearMemoryCache();
}
