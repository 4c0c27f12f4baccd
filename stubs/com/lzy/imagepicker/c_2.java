// Stand-in for the lzy ImagePicker library's ImagePicker (obfuscated as com.lzy.imagepicker.c_2): the
// picker's settings, kept in one instance.
package com.lzy.imagepicker;

import com.lzy.imagepicker.view.CropImageView;

public class c_2 {
    private static final c_2 instance = new c_2();

    private com.lzy.imagepicker.c.b imageLoader;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean saveRectangle;
    private int selectLimit = 9;
    private CropImageView.c style = CropImageView.c.RECTANGLE;
    private int focusWidth = 280, focusHeight = 280;
    private int outPutX = 800, outPutY = 800;

    /** The one instance. */
    public static c_2 a() {
        return instance;
    }

    /** Sets the image loader. */
    public void a(com.lzy.imagepicker.c.b loader) {
        imageLoader = loader;
    }

    /** Sets whether a camera entry is shown. */
    public void c(boolean show) {
        showCamera = show;
    }

    /** Sets whether a single pick is cropped. */
    public void b(boolean crop) {
        this.crop = crop;
    }

    /** Sets whether a crop keeps the rectangle. */
    public void d(boolean save) {
        saveRectangle = save;
    }

    /** Sets the most images one pick may take. */
    public void a(int limit) {
        selectLimit = limit;
    }

    /** Sets the crop frame style. */
    public void a(CropImageView.c style) {
        this.style = style;
    }

    /** Sets the crop frame width. */
    public void d(int width) {
        focusWidth = width;
    }

    /** Sets the crop frame height. */
    public void e(int height) {
        focusHeight = height;
    }

    /** Sets the cropped image width. */
    public void b(int x) {
        outPutX = x;
    }

    /** Sets the cropped image height. */
    public void c(int y) {
        outPutY = y;
    }

    public int getSelectLimit() {
        return selectLimit;
    }
}
