/*
 * Sets up the shared RxHttp networking stack once, when the application starts. initNetwork builds
 * an OkHttp client with a cookie file and 10-second timeouts. It then turns on logging and sets up
 * a response cache, keeping the cookie file and cache under the external cache directory.
 */
package com.quamedex.yjhtub.kbdwry.util;

import android.app.Application;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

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
        // The 10-second limit applies separately to connecting, reading and writing, so one
        // request can take longer than 10 seconds in total.
        RxHttp.init(
                new OkHttpClient.Builder()
                        .cookieJar(new CookieStore(cookieFile))
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build());
        // 配置Log输出
        RxHttp.setDebug(true, true);
        // 配置缓存策略
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The cache is capped at 100000, and entries are read only when the network request fails.
        // Leaving the time parameter out of the cache key lets requests that differ only in time
        // share one entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }

}
