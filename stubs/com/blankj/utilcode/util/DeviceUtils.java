// Replaces com.blankj.utilcode.util.DeviceUtils (the served 1.30.7 needs AndroidX; see ActivityUtils). Only
// getUniqueDeviceId, which RegisterActivity, EditPhoneNumberActivity and ConfirmOrderWithoutLoginActivity send
// as the "deviceid" header, so it is never null.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceUtils {

    private static final String PREFS = "device_id";
    private static final String KEY = "id";

    private DeviceUtils() {
    }

    /** The device's ANDROID_ID; where it has none, a random id made once and kept in the app's preferences. */
    public static String getUniqueDeviceId() {
        Application app = AppState.app();
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns ANDROID_ID as it is; utilcode derives a UUID-form id from it and caches that.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, 0);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
