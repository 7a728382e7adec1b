// Stand-in for pickmedialib (not served by any registry): what PickerMediaContract hands back.
package com.quexin.pickmedialib;

import java.util.List;

public class MediaPickerResult {
    private final int type;
    private final int requestCode;
    private final List<MediaModel> data;

    MediaPickerResult(int type, int requestCode, List<MediaModel> data) {
        this.type = type;
        this.requestCode = requestCode;
        this.data = data;
    }

    public boolean isPicked() {
        return !data.isEmpty();
    }

    public int getType() {
        return type;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<MediaModel> getResultData() {
        return data;
    }

    public List<MediaModel> getResultList() {
        return data;
    }

    public List<MediaModel> getData() {
        return data;
    }
}
