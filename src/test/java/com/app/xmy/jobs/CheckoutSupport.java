/*
 * Static helpers that the cart, checkout and payment tests call between screen steps. guest clears
 * the saved login, and line builds one goods entry for the confirm screen's goodsList. tap clicks
 * and then lets a frame run. returnResult feeds a finished screen's result back to the screen that
 * started it.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.pass;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.util.PreferenceManager;

import java.time.Duration;

/** What the cart, checkout and payment job tests share. */
final class CheckoutSupport {

    private CheckoutSupport() {
    }

    /** No one logged in, as after the app's log-out (a member of an earlier test may still be held). */
    static void guest() {
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
    }

    /** An order line as the cart's 结算 sends it to the confirm screens. */
    static JSONObject line(String goodsId, int num) {
        // num goes as a string, and the activity and present fields are fixed at "0", so a line
        // carries no activity or present goods.
        return new JSONObject().fluentPut("id", goodsId).fluentPut("num", String.valueOf(num)).fluentPut("activityType", "0")
                .fluentPut("presentGoodsId", "0").fluentPut("activityId", "0");
    }

    /**
     * A tap, then a frame passes: lists lay out their rows again, and ButterKnife's click listeners,
     * which take no second tap within a frame, take the next.
     */
    static void tap(View view) {
        view.performClick();
        pass(Duration.ofMillis(50));
    }

    /** Hands what the finished screen set back to the one that started it for a result, as Android does. */
    static void returnResult(Activity caller, Activity finished) {
        // Fails the test if the screen has not called finish, because Android only hands back a
        // result once the screen finishes.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
