/*
 * Sends form requests to the game server. Callable from any thread; the reply is handed to the
 * callback on the main thread: onResponseData with the body of a 2xx answer, onFailureData for
 * a transport error (code -1) or another HTTP status. Null parameter values are left out.
 */
package com.common.lib.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UrlHttpUtil {
    // daemon threads, so that a pending request never keeps the process alive
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .dispatcher(new Dispatcher(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "UrlHttpUtil");
                t.setDaemon(true);
                return t;
            }))).build();

    public static void post(String url, Map<String, ?> params, CallBackUtil.CallBackStringWarp callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    body.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        send(url, body.build(), callBack);
    }

    public static void get(String url, Map<String, ?> params, CallBackUtil.CallBackStringWarp callBack) {
        send(new RequestUtil().getUrl(url, params), null, callBack);
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void send(String url, FormBody body, final CallBackUtil.CallBackStringWarp callBack) {
        Request request;
        try {
            request = body == null ? new Request.Builder().url(url).build() : new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            onMain(() -> callBack.onFailureData(-1, e.getMessage()));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> callBack.onFailureData(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    final String text = r.body().string();
                    if (r.isSuccessful()) {
                        onMain(() -> callBack.onResponseData(text));
                    } else {
                        onMain(() -> callBack.onFailureData(r.code(), r.message()));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
