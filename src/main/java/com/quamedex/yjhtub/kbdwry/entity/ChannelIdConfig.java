/*
 * Maps the build's channel string resource to a numeric channel id through a fixed lookup table
 * that is filled once, when the class loads.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import com.quamedex.yjhtub.kbdwry.App;

import java.util.HashMap;

import jzfd.yjhtub.kbdwry.R;

/**
 * 渠道对应id
 */
public final class ChannelIdConfig {
    private static final HashMap<String, Integer> values = new HashMap<>();

    static {
        values.put("huawei", 8);
        values.put("vivo", 9);
        values.put("xiaomi", 11);
        values.put("oppo", 12);
        values.put("tecent", 13);
        values.put("wandoujia", 14);
        values.put("three", 15);
        values.put("baidu", 16);
        values.put("meizu", 17);
    }

    private ChannelIdConfig() {
    }

    /**
     * Reads R.string.channel from the App instance and returns null when that string is none of
     * the nine keys, so callers must handle null before unboxing.
     */
    public static final Integer getValue() {
        return values.get(App.getInstance().getString(R.string.channel));
    }
}
