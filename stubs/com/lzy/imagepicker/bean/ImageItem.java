// Stand-in for the lzy ImagePicker library's ImageItem: one picked image; path is its file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /**
     * Only the path is kept here; the library's ImageItem also carries the name, size, width,
     * height, mime type and time added.
     */
    public String path;
}
