// Stand-in for the lzy ImagePicker library's ImageItem (obfuscated as com.lzy.imagepicker.b.b): one
// picked image; b is its file path.
package com.lzy.imagepicker.b;

import java.io.Serializable;

public class b implements Serializable {
    public String b;
}
