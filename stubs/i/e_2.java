// Stand-in for RxHttp (not served by any registry), under the name the app calls it by: its cache settings (kept, not used: answers are not cached).
package i;

import i.f.b.b;

import java.io.File;

public class e_2 {
    static File cacheDir;
    static long cacheMaxSize;
    static b cacheMode;
    static String excludeCacheKey;

    public static void h(File dir, long maxSize, b mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void j(String key) {
        excludeCacheKey = key;
    }
}
