/*
 * Places orders straight through the server, then opens the pay screens with the JSON extra the
 * confirm and order screens pass, and taps the pay options. Results are read from toasts, the next
 * started activity and the stored order. That order's status is 1 while unpaid and 2 once paid by
 * balance or, for a guest's cash-on-delivery order, submitted. WeChat's answer is queued with
 * WXAPIFactory.answerNextRequest before the pay tap that uses it.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.leaveBeforeTheAnswers;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.ok;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.CheckoutSupport.guest;
import static com.app.xmy.jobs.CheckoutSupport.returnResult;
import static com.app.xmy.jobs.CheckoutSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.CCBPayActivity;
import com.app.xmy.ui.activity.PayMethodActivity;
import com.app.xmy.ui.activity.PayMethodOrderActivity;
import com.app.xmy.ui.activity.PayResultActivity;
import com.app.xmy.ui.activity.PayResultOrderActivity;
import com.app.xmy.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

import shopserver.AccountApi;
import shopserver.OrderApi;
import shopserver.Store;

/** Paying an order placed at checkout or from the orders, and the result screens with their share prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PayTest {

    @Test
    public void theBalancePaysForRealWhenItIsEnough() {
        String token = logIn("13903001001", "pass1234");
        JSONObject user = server().store.userByPhone("13903001001");
        // Tops the balance up by 100 before the member logs in again, so that login happens with
        // the money already there; the pay screen then shows 100.00 available.
        AccountApi.addRecord(user, 1, 100, "购物卡充值");
        logIn("13903001001", "pass1234");
        JSONObject big = place(token, "104", 2);
        JSONObject small = place(token, "101", 1);

        // Two of goods 104 cost 178.0, more than the 100 balance, so the balance payment is
        // refused with a toast and that order stays at status 1.
        PayMethodActivity tooMuch = payMethod(big, 178.0, true);
        tap(tooMuch.findViewById(R.id.cb_account_pay));
        tap(tooMuch.findViewById(R.id.btn_pay));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        PayMethodActivity pay = payMethod(small, 39.9, true);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("可用余额 ¥100.00"));
        tap(pay.findViewById(R.id.cb_account_pay));
        tap(pay.findViewById(R.id.btn_pay));
        PayResultActivity result = next(PayResultActivity.class);
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("支付成功", small.getString("no"), "¥39.9")));
        await("the share prompt of a paid order", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享有礼"));
        // 100 minus 39.9 leaves 60.10; compareTo makes the stored BigDecimal's scale irrelevant.
        assertEquals(0, user.getBigDecimal("balance").compareTo(new BigDecimal("60.10")));
        assertEquals(2, order(user, small).getIntValue("status"));
        assertEquals(1, order(user, big).getIntValue("status"));
    }

    @Test
    public void anOutsideWayLeavesTheOrderUnpaidUntilItTakesThePayment() {
        String token = logIn("13903001011", "pass1234");
        JSONObject user = server().store.userByPhone("13903001011");
        JSONObject placed = place(token, "109", 1);
        // As the order detail's 去付款 opens it.
        JSONObject result = new JSONObject().fluentPut("id", placed.getString("orderId")).fluentPut("totalMoney", 65.0)
                .fluentPut("number", placed.getString("no")).fluentPut("isOuter", true);
        // This screen is given totalMoney where payMethod passes totalPrice; the 65.0 reappears on
        // the result screen.
        PayMethodOrderActivity pay = Robolectric.buildActivity(PayMethodOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayMethodOrderActivity.class).putExtra("result", result.toJSONString()))
                .setup().get();

        tap(pay.findViewById(R.id.cb_weChat_pay));
        tap(pay.findViewById(R.id.btn_pay));
        // With no answer queued yet, the WeChat tap reports the client as not installed.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The WeChat client answers that the payment was cancelled.
        WXAPIFactory.answerNextRequest(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        tap(pay.findViewById(R.id.btn_pay));
        WXPayEntryActivity wx = next(WXPayEntryActivity.class);
        // The WeChat entry screen finishes at once after passing on the cancel.
        assertTrue(wx.isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        tap(pay.findViewById(R.id.cb_cbb));
        tap(pay.findViewById(R.id.btn_pay));
        CCBPayActivity ccb = next(CCBPayActivity.class);
        ccb.onBackPressed();
        // Backing out of the CCB screen and handing its result to the pay screen leaves the
        // payment unfinished: a toast, no result screen, status still 1.
        returnResult(pay, ccb);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, order(user, placed).getIntValue("status"));

        // WeChat takes the payment: its server tells the shop, its client answers paid.
        tap(pay.findViewById(R.id.cb_weChat_pay));
        WXAPIFactory.answerNextRequest(BaseResp.ErrCode.ERR_OK, null);
        tap(pay.findViewById(R.id.btn_pay));
        // payType 2 on the stored order shows the app asked the server for a WeChat payment. Only
        // after markPaid are the entry and result screens taken.
        await("the WeChat payment asked for", () -> order(user, placed).getIntValue("payType") == 2);
        OrderApi.markPaid(server().store, placed.getString("no"));
        next(WXPayEntryActivity.class);
        PayResultOrderActivity done = next(PayResultOrderActivity.class);
        assertTrue(texts(done.getWindow().getDecorView()).containsAll(Arrays.asList("支付成功", placed.getString("no"), "¥65.0")));

        leaveBeforeTheAnswers(PayResultOrderActivity.class, new Intent(done.getIntent()));
    }

    @Test
    public void aGuestHasNoBalanceAndCrossBorderOrdersNoCashOnDelivery() {
        server();
        guest();
        // An empty token sends place() to the anonymous order endpoint.
        JSONObject placed = place("", "101", 1);
        PayMethodActivity pay = payMethod(placed, 39.9, true);
        assertFalse(texts(pay.getWindow().getDecorView()).contains("余额支付"));
        tap(pay.findViewById(R.id.cb_get_pay));
        tap(pay.findViewById(R.id.btn_pay));
        // Cash on delivery submits rather than pays, so the result reads as submitted and offers
        // no link to the orders. The guest order lands last in the shared guestOrders list, with
        // status 2.
        PayResultActivity result = next(PayResultActivity.class);
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("提交成功", "您的订单已提交成功，感谢亲的惠顾哦！")));
        assertFalse(texts(result.getWindow().getDecorView()).contains("查看订单"));
        JSONArray orders = Store.list(server().store.shared, "guestOrders");
        assertEquals(2, orders.getJSONObject(orders.size() - 1).getIntValue("status"));

        // Goods 107 at 138.0 is passed with isOuter false, and that pay screen offers no cash on
        // delivery.
        PayMethodActivity crossBorder = payMethod(place("", "107", 1), 138.0, false);
        assertFalse(texts(crossBorder.getWindow().getDecorView()).contains("货到付款"));
    }

    /** An unpaid order placed as checkout places it (a guest's with no token): {orderId, no}. */
    private static JSONObject place(String token, String goodsId, int num) {
        // Fixed consignee fields make a complete address; only the goods line varies between
        // calls.
        JSONObject params = new JSONObject();
        params.put("list", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", goodsId).fluentPut("num", num)));
        params.put("consigneeName", "赵六");
        params.put("consigneePhone", "13903001099");
        params.put("province", "重庆市");
        params.put("city", "重庆市");
        params.put("area", "渝北区");
        params.put("consigneeAddress", "金开大道3号");
        // The server names the number orderNo; it is returned under no, the key payMethod reads.
        JSONObject data = ok(server().call(token.isEmpty() ? "/order/updateOrderAnonymous" : "/order/updateOrder", params, token))
                .getJSONObject("data");
        return new JSONObject().fluentPut("orderId", data.getString("orderId")).fluentPut("no", data.getString("orderNo"));
    }

    /** The pay screen as the confirm screens open it. */
    private static PayMethodActivity payMethod(JSONObject placed, double totalPrice, boolean isOuter) {
        JSONObject result = new JSONObject().fluentPut("id", placed.getString("orderId")).fluentPut("number", placed.getString("no"))
                .fluentPut("totalPrice", totalPrice).fluentPut("isOuter", isOuter);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayMethodActivity.class).putExtra("result", result.toJSONString());
        return Robolectric.buildActivity(PayMethodActivity.class, intent).setup().get();
    }

    private static JSONObject order(JSONObject user, JSONObject placed) {
        // Searches the member's stored orders by orderId; a missing order fails with an
        // AssertionError instead of a later null.
        for (Object o : Store.list(user, "orders")) {
            if (((JSONObject) o).getString("orderId").equals(placed.getString("orderId"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + placed);
    }
}
