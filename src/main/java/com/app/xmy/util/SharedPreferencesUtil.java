/*
 * Saves and loads typed lists in one private preferences file by serialising them to JSON with
 * fastjson; a list is written whole under its key and read back as the element class given.
 */
package com.app.xmy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.app.xmy.application.XMYApplication;

import java.util.ArrayList;
import java.util.List;

/** Lists kept as JSON in SharedPreferences (the local search history under "search"). */
public class SharedPreferencesUtil {

    private static final String PREFERENCE_NAME = "xmy_list_data";

    /**
     * Looked up on each call through the application instance, so the application must already be
     * created.
     */
    private static SharedPreferences preferences() {
        return XMYApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static <T> void putListData(String key, List<T> list) {
        // commit writes synchronously and replaces any earlier list under the key.
        preferences().edit().putString(key, JSON.toJSONString(list)).commit();
    }

    /** The saved list; an empty one that can be added to when there is none. */
    public static <T> List<T> getListData(String key, Class<T> cls) {
        String json = preferences().getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, cls);
    }
}
