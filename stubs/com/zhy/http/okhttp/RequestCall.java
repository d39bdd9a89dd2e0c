/*
 * Stand-in for okhttputils' request call (com.zhy.http.okhttp.request.RequestCall): runs the
 * request on okhttp3's threads; a 2xx body goes to onResponse, anything else to onError, both on
 * the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    public void execute(StringCallback callback) {
        // Unlike okhttputils, this stub calls no onBefore or onAfter, and it always passes id 0
        // where the library passes the id set on the request.
        OkHttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.MAIN.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        OkHttpUtils.MAIN.post(() -> callback.onResponse(body, 0));
                    } else {
                        IOException e = new IOException("HTTP " + response.code());
                        OkHttpUtils.MAIN.post(() -> callback.onError(call, e, 0));
                    }
                } catch (IOException e) {
                    OkHttpUtils.MAIN.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
