// Stands in for RxPermissions of the com.tbruyelle.rxpermissions2 library (not served by any
// registry).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

/**
 * Runtime permissions as an Observable. request(...) answers, on subscription, true when every
 * permission is granted; otherwise it asks the system for the missing ones through the activity
 * and answers the state they have then (false until the user has granted them).
 */
public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (allGranted(permissions)) {
                return Observable.just(true);
            }
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            // Answers at once with the state right after asking, so a permission not yet granted
            // gives false, unlike the library, which waits for the user's choice in the system
            // dialog before it emits.
            return Observable.just(allGranted(permissions));
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
