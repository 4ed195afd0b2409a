// Replaces com.blankj.utilcode.util.ActivityUtils: the library is served only at 1.30.7, whose activity list
// (UtilsActivityLifecycleImpl) needs androidx.lifecycle at every activity callback and whose set-up runs from
// an androidx FileProvider; AndroidX is not on this build's class path. Only the member the app calls
// (RegisterActivity).
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Finishes every live activity that is not of class clz. */
    public static void finishOtherActivities(Class<? extends Activity> clz) {
        for (Activity activity : AppState.activities()) {
            if (!activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }
}
