// A replacement written for this project (okhttputils is served by no registry): runs the request
// on okhttp3's own threads and answers exactly one callback per call on the main looper.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final OkHttpUtils.Builder builder;

    public RequestCall(OkHttpUtils.Builder builder) {
        this.builder = builder;
    }

    /**
     * The id passed to each callback is always 0 in this stub, while okhttputils passes the id set
     * on its request builder, which this builder cannot set.
     */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call;
        try {
            call = CLIENT.newCall(builder.request());
        } catch (final IllegalArgumentException e) {
            main.post(() -> callback.onError(null, e, 0));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> callback.onError(c, e, 0));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        main.post(() -> callback.onResponse(body, 0));
                    } else {
                        IOException e = new IOException("HTTP " + response.code() + " " + body);
                        main.post(() -> callback.onError(c, e, 0));
                    }
                } catch (IOException e) {
                    main.post(() -> callback.onError(c, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
