// Stand-in for beautifylib (not served by any registry): only the crop ratios the app passes to its editor.
package com.yyx.beautifylib.view;

public class CropImageView {
    public enum CropMode {
        RATIO_1_1, RATIO_4_3, RATIO_3_4, RATIO_16_9
    }
}
