/*
 * Every method opens the same preferences file through XMYApplication.getInstance(), so the
 * application object must exist first. Writes use commit(), which writes to disk on the calling
 * thread. The cart methods read the whole array, change it in memory and write it back as one
 * string, with no locking between reading and writing. The XMYApplication fields hold data only
 * after the matching init* or save* call.
 */
package com.app.xmy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.UserInfoBean;

/**
 * What the app keeps in SharedPreferences: the logged-in user, member and customer-service ("AL")
 * data as JSON (saving also sets them in XMYApplication, init* restores them there, delete*
 * removes both), the login tag (set while a user is saved), the first-login tag, the QQ login
 * tap, "my data" strings, and a guest's shopping cart.
 * The guest cart is a JSON array of items {goodsId, num, activityId, activityType,
 * presentGoodsId, imgPath, price, name, standard, unitName}, one item per goodsId.
 */
public class PreferenceManager {

    private static final String PREFERENCE_NAME = "xmy_preference";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_MEMBER_INFO = "memberInfo";
    private static final String KEY_AL_INFO = "alInfo";
    private static final String KEY_LOGIN_TAG = "loginTag";
    private static final String KEY_FIRST_LOGIN_TAG = "firstLoginTag";
    private static final String KEY_QQ_LOGIN_TAP = "qqLoginTap";
    /**
     * These key strings are the names stored on disk; renaming one loses whatever is already saved
     * under it.
     */
    private static final String KEY_CHOPPING_CART = "choppingCart";
    /**
     * The prefix is joined to the caller's key, e.g. setMyData("name", …) stores under
     * "myData_name".
     */
    private static final String KEY_MY_DATA = "myData_";

    private static PreferenceManager instance;

    /**
     * The instance is created lazily and holds no state of its own; all data lives in the
     * preferences file.
     */
    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return XMYApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** Saves the "data" of user/login and makes it the current user. */
    public void saveUserInfo(String userInfo) {
        // The user string and the login tag are written in one commit, so the saved file has both
        // or neither.
        preferences().edit().putString(KEY_USER_INFO, userInfo).putBoolean(KEY_LOGIN_TAG, true).commit();
        XMYApplication.userInfoBean = JSON.parseObject(userInfo, UserInfoBean.class);
    }

    public void initUserInfo() {
        String userInfo = preferences().getString(KEY_USER_INFO, null);
        // When nothing is saved the bean is null, so AppUtils.getIsLogin returns false.
        XMYApplication.userInfoBean = userInfo == null ? null : JSON.parseObject(userInfo, UserInfoBean.class);
    }

    public void deleteUserInfo() {
        // The login tag is set to false rather than removed; getLoginTag reads false either way.
        preferences().edit().remove(KEY_USER_INFO).putBoolean(KEY_LOGIN_TAG, false).commit();
        XMYApplication.userInfoBean = null;
    }

    /** Saves the "data" of user/userInfo and makes it the current member. */
    public void saveMemberInfo(String memberInfo) {
        preferences().edit().putString(KEY_MEMBER_INFO, memberInfo).commit();
        // The member data is kept as a generic JSONObject, not a bean.
        XMYApplication.memberInfo = JSON.parseObject(memberInfo);
    }

    public void initMemberInfo() {
        String memberInfo = preferences().getString(KEY_MEMBER_INFO, null);
        XMYApplication.memberInfo = memberInfo == null ? null : JSON.parseObject(memberInfo);
    }

    public void deleteMemberInfo() {
        preferences().edit().remove(KEY_MEMBER_INFO).commit();
        XMYApplication.memberInfo = null;
    }

    /** Saves the "data" of user/getim, the customer-service account. */
    public void saveALInfo(String alInfo) {
        preferences().edit().putString(KEY_AL_INFO, alInfo).commit();
        XMYApplication.alInfo = JSON.parseObject(alInfo);
    }

    public void initALInfo() {
        String alInfo = preferences().getString(KEY_AL_INFO, null);
        XMYApplication.alInfo = alInfo == null ? null : JSON.parseObject(alInfo);
    }

    public void deleteALInfo() {
        preferences().edit().remove(KEY_AL_INFO).commit();
        XMYApplication.alInfo = null;
    }

    /** True while a logged-in user is saved. */
    public boolean getLoginTag() {
        return preferences().getBoolean(KEY_LOGIN_TAG, false);
    }

    /** True right after a log-in, false once the splash has restored a saved one. */
    public void setFirstLoginTag(boolean firstLogin) {
        preferences().edit().putBoolean(KEY_FIRST_LOGIN_TAG, firstLogin).commit();
    }

    public void setQQLoginTap(int tap) {
        preferences().edit().putInt(KEY_QQ_LOGIN_TAP, tap).commit();
    }

    /** A null value removes the key. */
    public void setMyData(String key, String value) {
        preferences().edit().putString(KEY_MY_DATA + key, value).commit();
    }

    /** "" when nothing is saved under the key. */
    public String getMyData(String key) {
        return preferences().getString(KEY_MY_DATA + key, "");
    }

    /** The guest cart; an empty array when there is none. */
    public JSONArray getChoppingCart() {
        String cart = preferences().getString(KEY_CHOPPING_CART, null);
        if (cart == null) {
            return new JSONArray();
        }
        // The array is parsed fresh on every call, so changing it has no effect until it is
        // written back.
        return JSON.parseArray(cart);
    }

    /**
     * Adds the items to the guest cart. An item whose goodsId is already there adds its num to
     * that entry. Returns the number of entries in the cart.
     */
    public int addChoppingCart(JSONArray items) {
        // Each item is looked up in the growing cart, so two items with the same goodsId in one
        // call also merge. For example, a cart of [{goodsId "7", num 2}] plus [{"7", 3}, {"9", 1}]
        // ends with "7" at num 5 and "9" appended, and returns 2.
        JSONArray cart = getChoppingCart();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject entry = findGoods(cart, item.getString("goodsId"));
            if (entry == null) {
                cart.add(item);
            } else {
                // getIntValue reads a missing num as 0.
                entry.put("num", entry.getIntValue("num") + item.getIntValue("num"));
            }
        }
        saveChoppingCart(cart);
        return cart.size();
    }

    /** Sets the num of the entry with this goodsId. */
    public void editChoppingCartNumber(String goodsId, int num) {
        // An unknown goodsId changes and saves nothing. num is stored as given, so 0 keeps the
        // entry in the cart.
        JSONArray cart = getChoppingCart();
        JSONObject entry = findGoods(cart, goodsId);
        if (entry != null) {
            entry.put("num", num);
            saveChoppingCart(cart);
        }
    }

    /** Removes the entries whose goodsId is in goodsList, a list of {goodsId}. */
    public void deleteChoppingCart(JSONArray goodsList) {
        JSONArray cart = getChoppingCart();
        for (int i = 0; i < goodsList.size(); i++) {
            // goodsIds missing from the cart are skipped, and the cart is saved even when nothing
            // was removed.
            JSONObject entry = findGoods(cart, goodsList.getJSONObject(i).getString("goodsId"));
            if (entry != null) {
                cart.remove(entry);
            }
        }
        saveChoppingCart(cart);
    }

    /**
     * Returns the first entry whose goodsId equals the given one, by linear search. getString
     * turns a numeric goodsId into text, so 7 and "7" match, while a null goodsId on either side
     * never matches.
     */
    private JSONObject findGoods(JSONArray cart, String goodsId) {
        for (int i = 0; i < cart.size(); i++) {
            JSONObject entry = cart.getJSONObject(i);
            if (entry.getString("goodsId") != null && entry.getString("goodsId").equals(goodsId)) {
                return entry;
            }
        }
        return null;
    }

    private void saveChoppingCart(JSONArray cart) {
        // The whole cart is serialized and written again on every change.
        preferences().edit().putString(KEY_CHOPPING_CART, cart.toJSONString()).commit();
    }
}
