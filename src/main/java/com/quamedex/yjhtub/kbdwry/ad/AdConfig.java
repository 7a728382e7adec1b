/*
 * Static holder for ad settings. Setters fill per-store flag strings, and isAdRestricted picks one
 * of them by the build's channel string resource. Channels not listed fall back to the three
 * field. AdSdkManager reads adClosed to skip interstitials, and the fixed ad slot ids are exposed
 * through getters.
 */
package com.quamedex.yjhtub.kbdwry.ad;

import com.quamedex.yjhtub.kbdwry.App;

import jzfd.yjhtub.kbdwry.R;

/**
 * 广告配置：启动时由服务器配置填写。
 * isAdRestricted()：当前渠道（R.string.channel）的应用商店在服务器配置里被设为 "1" 时为真
 * （huawei/vivo/xiaomi/oppo 各自一项，其他渠道看 three）。
 */
public class AdConfig {
    public static boolean adClosed;
    public static int adMode;
    public static boolean showSplash;
    public static String umengKey = "5f9a3c2e45b2b751a9201e7c";

    private static final String CONFIG_KEY = "jzfd.yjhtub.kbdwry";
    private static final String SPLASH_CODE_ID = "888888888";
    private static final String INTERSTITIAL_CODE_ID = "888888889";

    /**
     * Each stays null until its setter runs, and isAdRestricted treats null as not restricted.
     */
    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;
    private static String three;

    public static String getConfigKey() {
        return CONFIG_KEY;
    }

    public static String getSplashCodeId() {
        return SPLASH_CODE_ID;
    }

    public static String getInterstitialCodeId() {
        return INTERSTITIAL_CODE_ID;
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setHuawei(String value) {
        huawei = value;
    }

    public static void setVivo(String value) {
        vivo = value;
    }

    public static void setXiaomi(String value) {
        xiaomi = value;
    }

    public static void setOppo(String value) {
        oppo = value;
    }

    public static void setThree(String value) {
        three = value;
    }

    /**
     * Needs App to have been created, because the channel is read through App.getContext(). Only
     * the exact string "1" counts: a listed channel whose field holds "1" gives true, while "0",
     * any other text or a field never set gives false.
     */
    public static boolean isAdRestricted() {
        String value;
        switch (App.getContext().getString(R.string.channel)) {
            case "huawei":
                value = huawei;
                break;
            case "vivo":
                value = vivo;
                break;
            case "xiaomi":
                value = xiaomi;
                break;
            case "oppo":
                value = oppo;
                break;
            default:
                value = three;
                break;
        }
        return "1".equals(value);
    }
}
