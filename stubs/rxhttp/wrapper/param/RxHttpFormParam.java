// Stand-in for RxHttp (not served by any registry): a form POST; the answer's JSON is parsed with Gson on an
// RxJava io thread.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;
import com.quamedex.yjhtub.kbdwry.entity.ApiConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RxHttpFormParam extends RxHttp {
    private static final Gson GSON = new Gson();
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    public RxHttpFormParam add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            HttpUrl base = HttpUrl.get(System.getProperty("api.baseUrl", ApiConfig.baseUrl));
            HttpUrl target = base.resolve(url);
            if (target == null) {
                throw new IllegalArgumentException("bad url: " + url);
            }
            Request request = new Request.Builder().url(target).post(form.build()).build();
            try (Response response = client().newCall(request).execute(); ResponseBody body = response.body()) {
                // A failed status gives a plain IOException, unlike RxHttp, which throws its
                // HttpStatusCodeException carrying the status code.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + request.url());
                }
                String json = body.string();
                if (debug) {
                    Log.d("RxHttp", request.url() + " -> " + json);
                }
                T result = GSON.fromJson(json, type);
                if (result == null) {
                    throw new IOException("empty answer from " + request.url());
                }
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }
}
