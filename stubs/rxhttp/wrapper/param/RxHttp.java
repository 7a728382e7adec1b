// Stand-in for RxHttp (not served by any registry): form POST requests against the api base url.
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

public abstract class RxHttp {
    private static OkHttpClient client;
    static boolean debug;

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * segmentPrint is ignored here.
     */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
