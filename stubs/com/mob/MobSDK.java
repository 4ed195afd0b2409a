// Stand-in for the set-up class of the share service com.mob (not served). MainActivity tells it that the
// user accepted the privacy policy; with no share service here there is no one to tell.
package com.mob;

public class MobSDK {

    /** granted: whether the user accepted the privacy policy; callback is told the outcome (the app passes null). */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
