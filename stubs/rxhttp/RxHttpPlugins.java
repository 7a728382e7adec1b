// Stand-in for RxHttp (not served by any registry): its cache settings (kept, not used: answers are not cached).
package rxhttp;

import rxhttp.wrapper.cache.CacheMode;

import java.io.File;

public class RxHttpPlugins {
    static File cacheDir;
    static long cacheMaxSize;
    static CacheMode cacheMode;
    static String excludeCacheKey;

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String key) {
        excludeCacheKey = key;
    }
}
