// Replaces com.blankj.utilcode.util.SPUtils (the served 1.30.7 needs AndroidX; see ActivityUtils). Only what
// PrivacyProtocolActivity calls: getInstance().put(key, boolean), into the app's default shared preferences
// (android.preference.PreferenceManager.getDefaultSharedPreferences), where readers find it.
package com.blankj.utilcode.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SPUtils {

    private final SharedPreferences preferences;

    private SPUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SPUtils getInstance() {
        // Uses the default preferences here; utilcode's getInstance() uses a preferences file
        // named spUtils.
        return new SPUtils(PreferenceManager.getDefaultSharedPreferences(AppState.app()));
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
