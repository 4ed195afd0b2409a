/*
 * Tests the member's coupons against the test server. The first test takes a coupon in
 * CouponCenterActivity and follows it into CouponActivity through next(...). The second binds a
 * code through the dialog CouponActivity opens, found with ShadowDialog, and then checks what the
 * server's Store holds for the member.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.app.xmy.R;
import com.app.xmy.ui.activity.CouponActivity;
import com.app.xmy.ui.activity.CouponCenterActivity;
import com.app.xmy.ui.activity.SearchAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/** Taking a coupon in the coupon centre, the member's coupon tabs, and binding a coupon code. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Test
    public void aCouponTakenInTheCentreShowsAmongTheMembersCoupons() {
        logIn("13906000101", "pass1234");
        // The member's coupons on the server, read again below to check what each tap took.
        JSONArray held = Store.list(server().store.userByPhone("13906000101"), "coupons");
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponCenterActivity.class)).setup().get();
        View screen = centre.getWindow().getDecorView();
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        await("the coupons on offer", () -> texts(screen).contains("满99减10") && list.getChildCount() > 0);
        // Row 0 is the first coupon on offer; its couponId is checked below as 1.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_get).performClick();
        // Waits for both the toast and the button's new label, which shows the coupon was taken.
        await("the coupon taken", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast())
                && texts(screen).contains("去用券"));
        assertEquals(1, held.size());
        assertEquals("1", held.getJSONObject(0).getString("couponId"));

        // Once taken, the same button goes to the goods the coupon is for instead of taking it again.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_get).performClick();
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchAllActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, held.size());

        // The coupon icon opens CouponActivity, whose unused tab counts the coupon just taken.
        centre.findViewById(R.id.iv_coupon).performClick();
        CouponActivity coupons = next(CouponActivity.class);
        await("the unused tab", () -> texts(coupons.getWindow().getDecorView()).contains("未使用(1)")
                && texts(coupons.getWindow().getDecorView()).contains("满99减10"));
    }

    @Test
    public void aCouponCodeBindsOnceAndAnEmptyCodeIsNotSent() {
        logIn("13906000102", "pass1234");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
        View screen = coupons.getWindow().getDecorView();
        // A new member starts with no unused coupons.
        await("the tabs", () -> texts(screen).contains("未使用(0)"));

        Dialog bind = openBindDialog(coupons);
        ((EditText) bind.findViewById(R.id.edt_coupon)).setText("XMY2024002");
        bind.findViewById(R.id.btn_bind).performClick();
        // The coupon for the bound code shows in the unused tab, now counted 1.
        await("the bound coupon", () -> texts(screen).contains("未使用(1)") && texts(screen).contains("水果满50减5"));

        // The dialog opens empty again: binding nothing is stopped before any request.
        bind = openBindDialog(coupons);
        bind.findViewById(R.id.btn_bind).performClick();
        assertEquals("优惠券码不能为空", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal, so the same dialog is used for the next try.
        assertTrue(bind.isShowing());

        // A code binds one coupon only, for whoever binds it first.
        ((EditText) bind.findViewById(R.id.edt_coupon)).setText("xmy2024002");
        // The code is sent in lower case and is still refused as used, so letter case makes no
        // difference here.
        bind.findViewById(R.id.btn_bind).performClick();
        await("the refusal", () -> dialogSays("该券码已被使用"));
        // The refusal added no coupon, and the member still holds one.
        assertEquals(1, Store.list(server().store.userByPhone("13906000102"), "coupons").size());
    }

    private static Dialog openBindDialog(CouponActivity coupons) {
        // tv_right opens the bind dialog, and the latest dialog is taken as that one.
        coupons.findViewById(R.id.tv_right).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static boolean dialogSays(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False when no dialog has been shown yet; a dialog that has closed does not count.
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(message);
    }
}
