// Stand-in for pickmedialib (not served by any registry): what PickerMediaContract is asked to pick.
package com.quexin.pickmedialib;

public class MediaPickerParameter {
    public static final int TYPE_PICTURE = 1;

    int type;
    int max = 1;
    int requestCode;

    public MediaPickerParameter picture() {
        type = TYPE_PICTURE;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
