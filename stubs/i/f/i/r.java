// Stand-in for RxHttp (not served by any registry), under the name the app calls it by: a form POST; the answer's JSON is parsed with Gson and delivered on the main thread.
package i.f.i;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.quamedex.yjhtub.kbdwry.entity.ApiConfig;
import com.rxjava.rxlife.f_2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class r extends p {
    private static final Gson GSON = new Gson();
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    r(String url) {
        this.url = url;
    }

    @Override
    public r d(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public <T> f_2<T> b(Class<T> type) {
        return new f_2<>(this, type);
    }

    public <T> void run(Class<T> type, LifecycleOwner owner, e.a.a.g.a<T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            HttpUrl base = HttpUrl.get(System.getProperty("api.baseUrl", ApiConfig.baseUrl));
            HttpUrl target = base.resolve(url);
            if (target == null) {
                throw new IllegalArgumentException("bad url: " + url);
            }
            request = new Request.Builder().url(target).post(form.build()).build();
        } catch (RuntimeException e) {
            deliver(main, owner, () -> observer.onError(e));
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, owner, () -> observer.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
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
                    deliver(main, owner, () -> {
                        observer.e(result);
                        observer.a();
                    });
                } catch (Exception e) {
                    deliver(main, owner, () -> observer.onError(e));
                }
            }
        });
    }

    private static void deliver(Handler main, LifecycleOwner owner, Runnable action) {
        main.post(() -> {
            if (owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                action.run();
            }
        });
    }
}
