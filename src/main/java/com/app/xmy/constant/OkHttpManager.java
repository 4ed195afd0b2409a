/*
 * Sends form posts on XMYApplication's shared client and hands each answer back on the main
 * thread. post builds the form and enqueues the call. OkHttp's callback thread reads the body,
 * checks the status and parses the JSON. Every outcome then reaches the caller through
 * mainHandler, so callbacks may touch views.
 */
package com.app.xmy.constant;

import android.os.Handler;
import android.os.Looper;

import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.Param;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form posts whose answer is a JSON object, on the app's one HTTP client. The callback runs on
 * the main thread: onResponse with the parsed object, onFailure with the error text when the
 * request fails, the status is not 2xx, or the body is no JSON object.
 */
public class OkHttpManager {

    /**
     * Created lazily by getInstance; synchronized there so two threads never build two instances.
     */
    private static OkHttpManager instance;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallBack {
        void onResponse(JSONObject jsonObject);

        void onFailure(String responseData);
    }

    public static synchronized OkHttpManager getInstance() {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    /** Posts the params as a form to url. */
    public void post(List<Param> params, String url, final HttpCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        // Keys are added in list order; a repeated key is sent twice, not replaced.
        for (Param param : params) {
            body.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        XMYApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a missing message into the text "null", so onFailure never
                // gets a null string from here.
                failure(callBack, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that an error answer's text can be
                // passed to onFailure.
                final String text = response.body().string();
                if (!response.isSuccessful()) {
                    failure(callBack, text);
                    return;
                }
                final JSONObject jsonObject;
                try {
                    // Only a JSON object parses here; a top-level array or plain text throws and
                    // goes to onFailure with the raw text.
                    jsonObject = new JSONObject(text);
                } catch (JSONException e) {
                    failure(callBack, text);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(jsonObject);
                    }
                });
            }
        });
    }

    /**
     * Shared by all three failure paths so each reaches the caller on the main thread.
     */
    private void failure(final HttpCallBack callBack, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(message);
            }
        });
    }
}
