// Stand-in for ImagePreview (not served by any registry): opens one image full screen in ImagePreviewActivity.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {
    private static final ImagePreview instance = new ImagePreview();
    private Context context;
    private String url;
    private boolean clickClose;
    private boolean closeButton;

    public static ImagePreview getInstance() {
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String url) {
        this.url = url;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean clickClose) {
        this.clickClose = clickClose;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean closeButton) {
        this.closeButton = closeButton;
        return this;
    }

    public void start() {
        context.startActivity(new Intent(context, ImagePreviewActivity.class)
                .putExtra("url", url)
                .putExtra("clickClose", clickClose)
                .putExtra("closeButton", closeButton));
    }
}
