// Stand-in for RxHttp (not served by any registry), under the name the app calls it by: form POST requests against the api base url.
package i.f.i;

import okhttp3.OkHttpClient;

public abstract class p {
    private static OkHttpClient client;
    static boolean debug;

    public static r n(String url) {
        return new r(url);
    }

    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void p(boolean debug, boolean segmentPrint) {
        p.debug = debug;
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public abstract p d(String key, Object value);
}
