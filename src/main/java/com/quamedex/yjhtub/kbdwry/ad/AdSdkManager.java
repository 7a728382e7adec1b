package com.quamedex.yjhtub.kbdwry.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quamedex.yjhtub.kbdwry.App;

import jzfd.yjhtub.kbdwry.R;

/**
 * 穿山甲广告SDK的初始化与个性化广告开关
 */
public class AdSdkManager {
    private static final String APP_ID = "5268818";
    private static final String PREFS_NAME = "ad_settings";
    private static final String KEY_PERSONALIZED = "personalized_ad";

    public static void init(TTAdSdk.Callback callback) {
        App app = App.getContext();
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(app.getString(R.string.app_name))
                .build();
        TTAdSdk.init(app, config, callback);
    }

    public static boolean isInitialized() {
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    private static SharedPreferences getPrefs() {
        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPersonalizedAdEnabled() {
        return getPrefs().getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        getPrefs().edit().putBoolean(KEY_PERSONALIZED, enabled).apply();
    }
}
