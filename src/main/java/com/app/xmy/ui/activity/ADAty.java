/*
 * Routing screen with no layout of its own: it chooses the next screen from one stored flag and
 * closes at once.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen SplashActivity opens. Until the privacy terms have been accepted (PrivacyProtocolActivity
 * sets "isFrist" to false in the default shared preferences, through SPUtils) it opens
 * PrivacyProtocolActivity, which goes on to MainActivity on consent; afterwards it opens MainActivity.
 * The coupon flags SplashActivity left in the "login" preferences are read by MainActivity.
 */
public class ADAty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absent on the first start, so the privacy terms are shown then.
        boolean isFirst = android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("isFrist", true);
        if (isFirst) {
            startActivity(new Intent(ADAty.this, PrivacyProtocolActivity.class));
        } else {
            startActivity(new Intent(ADAty.this, MainActivity.class));
        }
        // Closes itself so that Back from the opened screen does not return to this empty step.
        finish();
    }
}
