/*
 * Reads the screen size in pixels from the resources' display metrics. It converts to dp by
 * dividing by the density; for example, 1080 px at density 2.75 is about 392.7 dp.
 */
package com.quamedex.yjhtub.kbdwry.ad;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidth(context));
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
