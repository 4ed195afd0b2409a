/*
 * Builds orders on the in-process shop server in successive states. Each helper calls the one
 * before it and moves the order one step further: place, paid, shipped, received. Placing and
 * confirming receipt go through server calls carrying the member's token, while payment and
 * shipment are forced on the store through OrderApi. The remaining helpers read an order back and
 * reach into the running screens: the visible tab page and the latest dialog.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.ok;
import static com.app.xmy.ShopTestSupport.server;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.ui.activity.MyOrderActivity;

import org.robolectric.shadows.ShadowDialog;

import shopserver.OrderApi;

/** What the order job tests share: orders placed on the server as checkout places them. */
final class OrderSupport {

    private OrderSupport() {
    }

    /** Places an unpaid order of one of each of these goods, as order/updateOrder does at checkout; gives {orderId, orderNo}. */
    static JSONObject place(String token, String... goodsIds) {
        JSONArray list = new JSONArray();
        for (String goodsId : goodsIds) {
            // Every id becomes its own line with num 1, so passing the same id twice gives two
            // lines, not a quantity of 2.
            list.add(new JSONObject().fluentPut("goodsId", goodsId).fluentPut("num", 1));
        }
        JSONObject params = new JSONObject();
        params.put("list", list);
        params.put("consigneeName", "张三");
        params.put("consigneePhone", "13905000000");
        params.put("province", "浙江省");
        params.put("city", "杭州市");
        params.put("area", "西湖区");
        params.put("consigneeAddress", "文三路1号");
        // The data object of the reply carries the orderId and orderNo that the other helpers and
        // tests read.
        return ok(server().call("/order/updateOrder", params, token)).getJSONObject("data");
    }

    /** An order of these goods paid from outside, waiting to be shipped. */
    static JSONObject paid(String token, String... goodsIds) {
        JSONObject placed = place(token, goodsIds);
        // Payment is set on the store by order number, with no client involved, so the member's
        // balance is not charged.
        OrderApi.markPaid(server().store, placed.getString("orderNo"));
        return placed;
    }

    /** An order of these goods the shop has sent, paid from outside. */
    static JSONObject shipped(String token, String... goodsIds) {
        JSONObject placed = paid(token, goodsIds);
        OrderApi.markShipped(server().store, placed.getString("orderNo"));
        return placed;
    }

    /** An order of these goods the member has received, waiting for comments. */
    static JSONObject received(String token, String... goodsIds) {
        JSONObject placed = shipped(token, goodsIds);
        // Receipt goes through the member's own endpoint by orderId, as the app confirms it.
        ok(server().call("/order/confirmReceipt", new JSONObject().fluentPut("orderId", placed.getString("orderId")), token));
        return placed;
    }

    /** The order as the server holds it now. */
    static JSONObject order(String token, JSONObject placed) {
        return ok(server().call("/order/detail", new JSONObject().fluentPut("orderId", placed.getString("orderId")), token))
                .getJSONObject("data");
    }

    /** The page of the MyOrderActivity tab on screen. */
    static View shownTab(MyOrderActivity orders) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            // Tab pages other than the one on screen can also be attached, so the visible hint
            // plus a created view picks the page on screen; the first match wins.
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Taps a button of the dialog on top. */
    static void inDialog(int buttonId) {
        // Only the most recently shown dialog is reached; with none shown getLatestDialog gives
        // null and the click throws NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
    }
}
