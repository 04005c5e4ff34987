/*
 * Sends one GET per call through a client owned by the instance and reports the outcome to a
 * RequestCallBack. Callers that update views from either callback method must move that work to
 * the main thread themselves.
 */
package com.norsavel.health_code.net;

import com.norsavel.health_code.utils.Config;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Plain GET requests with OkHttp 2; the callbacks come on OkHttp's thread.
 */
public class OkHttpManager {
    private final OkHttpClient client = new OkHttpClient();

    public interface RequestCallBack {
        void onSuccess(Response response);

        void onFail(String errorMsg, Request request);
    }

    public void getAsynRequest(String url, final RequestCallBack callBack) {
        // Config.serverUrl runs on every request, so a set health_code.server property redirects
        // it even if the NetApi constants were not rewritten.
        Request request = new Request.Builder().url(Config.serverUrl(url)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Covers no connection, timeouts and other I/O errors; the message passed on may
                // be null.
                callBack.onFail(e.getMessage(), request);
            }

            @Override
            public void onResponse(Response response) {
                // Only codes 200 to 299 count as success; any other code goes to onFail with the
                // status text, and the body is not read here.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onFail(response.message(), response.request());
                }
            }
        });
    }
}
