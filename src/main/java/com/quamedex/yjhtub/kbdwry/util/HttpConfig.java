package com.quamedex.yjhtub.kbdwry.util;

import android.app.Application;

import i.f.i.p;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpConfig {

    static {
        new OkHttpClient.Builder()
                .build();
    }

    /**
     * 网络初始化
     *
     * @param application Application
     */
    public static void initNetwork(Application application) {
        // 配置Cookie
        File cookieFile = new File(application.getExternalCacheDir(), "RxHttpCookie");
        p.m(
                new OkHttpClient.Builder()
                        .cookieJar(new i.f.e.a(cookieFile))
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build());
        // 配置Log输出
        p.p(true, true);
        // 配置缓存策略
        i.e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, i.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE);
        i.e_2.j("time");
    }

}
