/*
 * Thin wrapper over the TTAdSdk library. init configures it with a fixed app id and the app name.
 * showInterstitialAd loads and shows a full-screen video ad and hands control back through a
 * continuation: at once, on a load error, or when the ad closes. The personalised-ads switch is a
 * boolean kept in its own SharedPreferences file.
 */
package com.quamedex.yjhtub.kbdwry.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.quamedex.yjhtub.kbdwry.App;

import jzfd.yjhtub.kbdwry.R;

/**
 * 穿山甲广告SDK的初始化、插屏广告与个性化广告开关
 */
public class AdSdkManager {
    private static final String APP_ID = "5268818";
    private static final String PREFS_NAME = "ad_settings";
    private static final String KEY_PERSONALIZED = "personalized_ad";

    /**
     * Uses App.getContext(), so it must run after App.onCreate.
     */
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

    /**
     * 插屏广告：广告关闭、SDK未初始化或距上次展示不足 AdActivity.adDelay 时直接继续 next；
     * 否则加载插屏，加载失败或广告关闭后继续 next。
     */
    public static void showInterstitialAd(Activity activity, Runnable next) {
        // Example: with adDelay 30000 and the last ad shown 10 s ago, 10000 < 30000, so next runs
        // at once. With lastAdShowTime still 0, the gap is the whole current epoch time, which
        // exceeds any int delay, so the time check cannot skip.
        if (AdConfig.adClosed || !isInitialized()
                || System.currentTimeMillis() - AdActivity.lastAdShowTime < AdActivity.adDelay) {
            next.run();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialCodeId())
                .setAdLoadType(TTAdLoadType.LOAD).build();
        getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "onInterstitialLoadFail--" + code + "--" + message);
                next.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // The delay is counted from the moment an ad is shown, not from when it
                        // closes.
                        AdActivity.lastAdShowTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdClose() {
                        // The continuation runs only on close; an ad that shows but never closes
                        // does not run next.
                        next.run();
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    private static SharedPreferences getPrefs() {
        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPersonalizedAdEnabled() {
        // Defaults to true when nothing has been stored yet.
        return getPrefs().getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        // apply() writes to disk in the background, but later reads through getPrefs see the new
        // value at once.
        getPrefs().edit().putBoolean(KEY_PERSONALIZED, enabled).apply();
    }
}
