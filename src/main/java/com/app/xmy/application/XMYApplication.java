/*
 * Sets up process-wide state when the app starts: a main-thread Handler, one lazily built
 * OkHttpClient shared by OkHttpUtils and Glide, and the in-memory login data. The login fields are
 * public statics, so any class can read or replace them directly as well as through the getters.
 * onCreate clears them and refills them from PreferenceManager only when its login tag is set. The
 * client's interceptor reads the server property on every request, so changing it at run time
 * redirects later requests without rebuilding the client.
 */
package com.app.xmy.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.bean.UserInfoBean;
import com.app.xmy.util.PreferenceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application. Holds the logged-in user (userInfoBean, from user/login), the member data
 * (memberInfo, from user/userInfo) and the customer-service account (alInfo, from user/getim);
 * each is null while nobody is logged in. PreferenceManager saves, restores and deletes them.
 */
public class XMYApplication extends Application {

    /** Java system property naming the shop server, e.g. http://127.0.0.1:8090. */
    public static final String SERVER_PROPERTY = "xmy.server";

    /**
     * Null until onCreate runs.
     */
    private static XMYApplication instance;

    public static UserInfoBean userInfoBean;
    public static JSONObject memberInfo;
    public static JSONObject alInfo;

    /** Main-thread handler: WXEntryActivity posts 102 (WeChat login), WXPayEntryActivity 103 (paid). */
    public static Handler handler;

    private static OkHttpClient okHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code reached from the rest of onCreate can already call
        // getInstance.
        instance = this;
        // Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
        handler = new Handler(Looper.getMainLooper());
        // getOkHttpClient builds the client here on first use; the Glide line below gets the same
        // instance.
        OkHttpUtils.initClient(getOkHttpClient());
        // Pictures go through the same client, and so to the same server, as every other request.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(getOkHttpClient()));
        // A saved login is restored here too, so a screen started without the splash has it;
        // without one, the process starts with no user in memory.
        userInfoBean = null;
        memberInfo = null;
        alInfo = null;
        if (PreferenceManager.getInstance().getLoginTag()) {
            PreferenceManager.getInstance().initUserInfo();
            PreferenceManager.getInstance().initMemberInfo();
            PreferenceManager.getInstance().initALInfo();
        }
    }

    public static XMYApplication getInstance() {
        return instance;
    }

    public static UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public static void setUserInfoBean(UserInfoBean bean) {
        userInfoBean = bean;
    }

    public static JSONObject getMemberInfo() {
        return memberInfo;
    }

    /**
     * The one HTTP client of the app, used by OkHttpUtils, OkHttpManager and Glide. When the system
     * property xmy.server is set, every request goes to its scheme, host and port, keeping its
     * own path and query; otherwise URLs go out as written.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // Being synchronized with this check means only one client is ever built, even if two
        // threads call at once.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Read on every request, so setting or clearing the property takes
                            // effect without a new client.
                            String server = System.getProperty(SERVER_PROPERTY);
                            if (server != null && !server.isEmpty()) {
                                // HttpUrl.get throws IllegalArgumentException on a value that is
                                // not an http or https URL, and the request then fails.
                                HttpUrl target = HttpUrl.get(server);
                                // Only scheme, host and port come from the property, so a request
                                // for /user/login?id=1 keeps that path and query; a port left out
                                // of the property becomes the scheme default, 80 or 443.
                                HttpUrl url = request.url().newBuilder()
                                        .scheme(target.scheme())
                                        .host(target.host())
                                        .port(target.port())
                                        .build();
                                request = request.newBuilder().url(url).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    /**
     * True only when a ConnectivityManager exists and it reports an active network that is
     * connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
