// Stands in for OkHttpUtils of the com.zhy.http.okhttp library (not served by any registry):
// request builders over okhttp3, answers delivered on the Android main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP calls: OkHttpUtils.postString() / post() / get() start a request,
 * .build() makes a RequestCall and .execute(callback) sends it on the client handed to
 * initClient (a plain OkHttpClient when none was).
 */
public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;

    private OkHttpUtils(OkHttpClient client) {
        okHttpClient = client != null ? client : new OkHttpClient();
    }

    /** Makes the given client the one every later request is sent on. */
    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            // Replaces any earlier instance on every call, where the library's initClient takes
            // effect only while no instance exists yet.
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** A GET request. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** A POST whose body is the string given to content(). */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** A POST of form fields and files. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
