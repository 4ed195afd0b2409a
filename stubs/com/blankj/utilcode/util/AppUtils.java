// Replaces com.blankj.utilcode.util.AppUtils (the served 1.30.7 needs AndroidX; see ActivityUtils). Only the
// members the app calls: exitApp (PrivacyProtocolActivity) and installApp (MainActivity's update download).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class AppUtils {

    private AppUtils() {
    }

    /** Leaves the app by finishing all its live activities. */
    public static void exitApp() {
        // Only finishes the activities; utilcode's exitApp also ends the process with
        // System.exit(0).
        for (Activity activity : AppState.activities()) {
            activity.finish();
        }
    }

    /** Opens the system installer on the package file. */
    public static void installApp(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppState.app().startActivity(intent);
    }
}
