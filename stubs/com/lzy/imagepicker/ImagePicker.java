// Stand-in for the lzy ImagePicker library's ImagePicker: the picker's settings, kept in one instance.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    /** The result code of a finished pick. */
    public static final int RESULT_CODE_ITEMS = 1004;

    private static final ImagePicker instance = new ImagePicker();

    /**
     * Apart from the select limit, this stub only stores these settings and never reads them,
     * while the library's picker uses them for loading, the camera entry and cropping.
     */
    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean saveRectangle;
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth = 280, focusHeight = 280;
    private int outPutX = 800, outPutY = 800;

    /** The one instance. */
    public static ImagePicker getInstance() {
        return instance;
    }

    /** Sets the image loader. */
    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /** Sets whether a camera entry is shown. */
    public void setShowCamera(boolean show) {
        showCamera = show;
    }

    /** Sets whether a single pick is cropped. */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /** Sets whether a crop keeps the rectangle. */
    public void setSaveRectangle(boolean save) {
        saveRectangle = save;
    }

    /** Sets the most images one pick may take. */
    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    /** Sets the crop frame style. */
    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    /** Sets the crop frame width. */
    public void setFocusWidth(int width) {
        focusWidth = width;
    }

    /** Sets the crop frame height. */
    public void setFocusHeight(int height) {
        focusHeight = height;
    }

    /** Sets the cropped image width. */
    public void setOutPutX(int x) {
        outPutX = x;
    }

    /** Sets the cropped image height. */
    public void setOutPutY(int y) {
        outPutY = y;
    }

    public int getSelectLimit() {
        return selectLimit;
    }
}
