/*
 * Logs in one member per test and places orders through OrderSupport, where place gives an unpaid
 * order and paid a paid one. It then works the after-sales screens and reads the outcome from
 * toasts, the listed rows and the refund object the server stores on the order. The dialog choice
 * decides the kind of request: the album button gives a refund with an amount row, and the photo
 * button gives an exchange without one.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.OrderSupport.inDialog;
import static com.app.xmy.jobs.OrderSupport.paid;
import static com.app.xmy.jobs.OrderSupport.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.ApplyRefundActivity;
import com.app.xmy.ui.activity.ApplyRefundAty;
import com.app.xmy.ui.activity.ApplyRefundDetailsAty;
import com.app.xmy.ui.activity.RefundActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;

import shopserver.Store;

/** After-sales: the orders open to it (ApplyRefundAty), a refund or exchange (ApplyRefundDetailsAty), the refund form. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Test
    public void aPaidOrderGetsAPartRefundAndLeavesTheList() {
        String phone = "13905001901";
        String token = logIn(phone, "abc123");
        JSONObject unpaid = place(token, "101");
        JSONObject paid = paid(token, "104");
        // The controller is kept so the screen can later be paused and resumed to reload its list.
        ActivityController<ApplyRefundAty> screen = Robolectric.buildActivity(ApplyRefundAty.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        await("the paid order listed", () -> texts(list).contains("订单号：" + paid.getString("orderNo")));
        // Only paid orders are open to after-sales, so the unpaid one must be absent.
        assertFalse(texts(list).contains("订单号：" + unpaid.getString("orderNo")));
        // Child 0 is the paid order, the only row listed.
        list.getChildAt(0).findViewById(R.id.tv_submit).performClick();

        ApplyRefundDetailsAty apply = next(ApplyRefundDetailsAty.class);
        assertEquals(paid.getString("orderNo"), texts(apply.findViewById(R.id.tv_no)).get(0));
        apply.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写退款说明", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.tv_refund).performClick();
        inDialog(R.id.btn_from_album);
        inDialog(R.id.btn_confirm);
        // The album choice makes this a refund, so the amount row shows.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_price).getVisibility());
        ((EditText) apply.findViewById(R.id.et_price)).setText("50");
        ((EditText) apply.findViewById(R.id.et_desc)).setText("少了一瓶");
        apply.findViewById(R.id.btn_commit).performClick();
        // Finishing marks the server's acceptance; only then is the stored refund read.
        await("the request sent", apply::isFinishing);
        assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject refund = stored(phone, paid).getJSONObject("refund");
        assertEquals("refund", refund.getString("type"));
        assertEquals("少了一瓶", refund.getString("reason"));
        // compareTo ignores scale, so 50 and 50.00 match.
        assertEquals(0, new BigDecimal("50.00").compareTo(refund.getBigDecimal("refundMoney")));

        // Pausing and resuming loads the list again, and the refunded order drops out of it.
        screen.pause().resume();
        await("the order off the list", () -> !texts(list).contains("订单号：" + paid.getString("orderNo")));
    }

    @Test
    public void aRefundOverTheTotalIsRefusedAndAnExchangeTaken() {
        String phone = "13905001902";
        String token = logIn(phone, "abc123");
        JSONObject paid = paid(token, "113");
        // Opened directly with the order number as id plus the order id.
        ApplyRefundDetailsAty apply = Robolectric.buildActivity(ApplyRefundDetailsAty.class,
                new Intent().putExtra("id", paid.getString("orderNo")).putExtra("orderId", paid.getString("orderId"))).setup().get();
        apply.findViewById(R.id.tv_refund).performClick();
        inDialog(R.id.btn_from_album);
        inDialog(R.id.btn_confirm);
        // 12.90 of goods and 10.00 freight were paid.
        ((EditText) apply.findViewById(R.id.et_price)).setText("30");
        ((EditText) apply.findViewById(R.id.et_desc)).setText("坏了");
        // 30 exceeds the 22.90 paid (12.90 + 10.00), so the server refuses in a dialog and no
        // refund is stored.
        apply.findViewById(R.id.btn_commit).performClick();
        await("the refusal shown", () -> ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("退款金额不正确"));
        assertNull(stored(phone, paid).get("refund"));

        apply.findViewById(R.id.tv_refund).performClick();
        inDialog(R.id.btn_take_photo);
        // The photo choice hides the amount row, and the request below is stored as an exchange.
        assertEquals(View.GONE, apply.findViewById(R.id.ll_price).getVisibility());
        apply.findViewById(R.id.btn_commit).performClick();
        await("the request sent", apply::isFinishing);
        assertEquals("exchange", stored(phone, paid).getJSONObject("refund").getString("type"));
    }

    @Test
    public void theRefundFormChecksItsFieldsShowsPicturesAndSendsTheExplanation() {
        String phone = "13905001903";
        String token = logIn(phone, "abc123");
        JSONObject paid = paid(token, "105");
        ApplyRefundActivity form = Robolectric.buildActivity(ApplyRefundActivity.class).setup().get();
        // Commits stop at the first empty field in order, with a toast for each: order number,
        // then amount, then explanation.
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_order_number)).setText(paid.getString("orderNo"));
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("退款金额不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_money)).setText("50");
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("退款说明不能为空", ShadowToast.getTextOfLatestToast());

        RecyclerView pictures = form.findViewById(R.id.recycle_add_image);
        // The cell count before the pick; a RESULT_OK carrying one LocalMedia must add exactly one
        // cell.
        int cells = pictures.getAdapter().getItemCount();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia());
        shadowOf(form).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        assertEquals(cells + 1, pictures.getAdapter().getItemCount());

        ((EditText) form.findViewById(R.id.edt_describe)).setText("不想要了");
        form.findViewById(R.id.btn_commit).performClick();
        await("the request sent", form::isFinishing);
        assertEquals("不想要了", stored(phone, paid).getJSONObject("refund").getString("reason"));
        // The amount typed as 50 is stored as the string 50.00.
        assertEquals("50.00", stored(phone, paid).getJSONObject("refund").getString("refundMoney"));
    }

    @Test
    public void theRefundListShowsItsOrders() {
        // Opened without any login; the rows come from the server's refund list.
        RecyclerView list = Robolectric.buildActivity(RefundActivity.class).setup().get().findViewById(R.id.rlv_refund);
        await("the rows", () -> list.getChildCount() > 0);
        assertTrue(texts(list).contains("狼牙狼蛇键盘"));
    }

    /** The order as the server keeps it, with its after-sale request. */
    private static JSONObject stored(String phone, JSONObject placed) {
        // Matches the stored order's no against the orderNo returned at placing; the
        // AssertionError names that number when none matches.
        for (Object o : Store.list(server().store.userByPhone(phone), "orders")) {
            if (((JSONObject) o).getString("no").equals(placed.getString("orderNo"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + placed.getString("orderNo"));
    }
}
