/*
 * Checks a set of permissions and, when any is missing, shows a toast naming the purpose and asks
 * for all of them with request code 0. The answer arrives later in the activity's
 * onRequestPermissionsResult with that code. The toast and the request repeat on each call for as
 * long as a permission stays ungranted.
 */
package com.app.xmy.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionUtil {

    /**
     * True when every permission is granted. Otherwise asks for the missing ones, says what they
     * are for (e.g. "拨打电话"), and returns false: the caller's action waits for a later tap.
     */
    public static boolean isPermission(Activity activity, String[] permissions, String purpose) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // The loop stops at the first missing permission, but the request below still
                // passes the whole array.
                break;
            }
        }
        if (!granted) {
            Toast.makeText(activity, "请允许" + purpose + "权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
        return granted;
    }
}
