/*
 * Robolectric calls the three hooks around each test, and only afterTest does anything; otherwise
 * the application behaves as XMYApplication.
 */
package com.app.xmy.application;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application Robolectric starts for each test in place of XMYApplication (it finds it by this
 * name). When a test ends, the app's requests still under way are those of a finished process: a new
 * client makes OkHttpUtils drop their answers, instead of running them in the next test.
 */
public class TestXMYApplication extends XMYApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Passing null has OkHttpUtils create a fresh default client in place of the old one.
        OkHttpUtils.initClient(null);
    }
}
