// Stands in for RequestCall of the com.zhy.http.okhttp library (not served by any registry).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute(callback) sends it in the background on the client of OkHttpUtils;
 * the callback's onResponse (with the body the callback read) or onError (a network failure, a
 * response code outside 200-299, or a failed read) is then run on the main thread. The id passed
 * to the callback is 0. An answer that comes after initClient has handed in another client (a new
 * start of the app) is dropped, as it would be with the process that sent the request.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils sender = OkHttpUtils.getInstance();
        final Handler mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message message) {
                if (OkHttpUtils.getInstance() == sender) {
                    super.dispatchMessage(message);
                }
            }
        };
        final int id = 0;
        sender.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // The library first turns a call cancelled by this point into an error; this
                    // stub offers no cancel, so only the response code is checked before parsing.
                    if (!response.isSuccessful()) {
                        final IOException e = new IOException("request failed, response code " + response.code());
                        mainHandler.post(() -> callback.onError(call, e, id));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    mainHandler.post(() -> callback.onResponse(result, id));
                } catch (final Exception e) {
                    mainHandler.post(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
