/*
 * Treats a set XMYApplication.userInfoBean as being logged in; PreferenceManager sets, restores
 * and clears that field.
 */
package com.app.xmy.util;

import com.app.xmy.application.XMYApplication;

public class AppUtils {

    /** True while a user is logged in (the token of XMYApplication.userInfoBean is there to send). */
    public static boolean getIsLogin() {
        return XMYApplication.userInfoBean != null;
    }
}
