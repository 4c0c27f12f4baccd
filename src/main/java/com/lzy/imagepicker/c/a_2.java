package com.lzy.imagepicker.c;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.a.a.d.b.c_2;
import com.a.a.l;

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
        l.a(activity)
                .a(Uri.fromFile(new File(path)))
                .j(resizeWidth)
                .d(resizeHeight)
                .a(c_2.ALL)
                .a(imageView);
    }

    @Override
    public void a() {
        //No cache
    }
}
