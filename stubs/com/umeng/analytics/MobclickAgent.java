// Stand-in for the Umeng analytics SDK (not served by any registry): collects nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public enum PageMode {
        AUTO
    }
}
