/*
 * Runs a guest's order from ConfirmOrderWithoutLoginActivity, which gets its lines as a goodsList
 * JSON extra. The address is written on WriteAddressActivity and handed back through returnResult,
 * and next step opens PayMethodActivity once the order is placed on the shop server. The placed
 * order is read from the server's shared guestOrders list and the guest's cart from the phone's
 * preferences. The second test checks the refusals: first no address, then activity goods bought
 * by a guest.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.CheckoutSupport.guest;
import static com.app.xmy.jobs.CheckoutSupport.line;
import static com.app.xmy.jobs.CheckoutSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.ConfirmOrderWithoutLoginActivity;
import com.app.xmy.ui.activity.PayMethodActivity;
import com.app.xmy.ui.activity.WriteAddressActivity;
import com.app.xmy.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import shopserver.Store;

/** A guest's checkout: the address written in, the freight, then the anonymous order is placed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GuestCheckoutTest {

    @Test
    public void guestWritesAnAddressAndPlacesTheOrder() {
        server();
        guest();
        // The phone's cart holds two lines but only the 101 line is ordered, so after the order
        // the 104 line alone must remain.
        PreferenceManager.getInstance().addChoppingCart(new JSONArray().fluentAdd(cartItem("101", 2)).fluentAdd(cartItem("104", 1)));
        ConfirmOrderWithoutLoginActivity confirm = confirm(line("101", 2));
        View screen = confirm.getWindow().getDecorView();
        // Two of goods 101 at 29.9 give 59.8 before any address or freight.
        await("the order worked out", () -> texts(screen).contains("¥59.8"));
        confirm.findViewById(R.id.rl_coupon).performClick();
        assertEquals("登录后才能使用优惠券", ShadowToast.getTextOfLatestToast());

        // A ten-digit phone is refused on save, so the form stays open. The number is corrected to
        // eleven digits and saved again before the result goes back.
        WriteAddressActivity address = writeAddress(confirm, "1390300090");
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.edt_phone)).setText("13903000901");
        address.findViewById(R.id.btn_save).performClick();
        // The freight and consignee appear only once the address result reaches the confirm
        // screen, which the waits below rely on.
        returnResult(confirm, address);
        // 59.8 of goods: the freight of 10 is due.
        await("the freight", () -> texts(screen).contains("¥69.80"));
        assertTrue(texts(screen).contains("收货人: 王五"));

        confirm.findViewById(R.id.tv_next_step).performClick();
        PayMethodActivity pay = next(PayMethodActivity.class);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("¥69.80"));
        // A guest has no balance, so the pay methods leave out the 可用余额 line.
        assertFalse(texts(pay.getWindow().getDecorView()).toString().contains("可用余额"));
        JSONArray orders = Store.list(server().store.shared, "guestOrders");
        // The newest guest order is the list's last entry.
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        assertEquals("13903000901", order.getString("consigneePhone"));
        assertEquals("重庆市  渝北区  金开大道2号", order.getString("consigneeAddress"));
        // compareTo is used instead of equals, because BigDecimal.equals also compares scale, and
        // a stored 69.80 must still match 69.8.
        assertEquals(0, order.getBigDecimal("total").compareTo(new java.math.BigDecimal("69.8")));
        assertEquals(1, order.getIntValue("status"));
        // The ordered goods leave the guest's cart.
        JSONArray cart = PreferenceManager.getInstance().getChoppingCart();
        assertEquals(1, cart.size());
        assertEquals("104", cart.getJSONObject(0).getString("goodsId"));
    }

    @Test
    public void aGuestNeedsAnAddressAndCannotBuyActivityGoods() {
        server();
        guest();
        // A rush-buy line for goods 103, carrying activityId 35 and activityType 2, which a guest
        // is refused at next step.
        JSONObject seckill = line("103", 1).fluentPut("activityId", "35").fluentPut("activityType", "2");
        ConfirmOrderWithoutLoginActivity confirm = confirm(seckill);
        await("the order worked out", () -> texts(confirm.getWindow().getDecorView()).contains("¥19.9"));
        confirm.findViewById(R.id.tv_next_step).performClick();
        // Without an address, next step is refused before any order is placed.
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());

        returnResult(confirm, writeAddress(confirm, "13903000902"));
        confirm.findViewById(R.id.tv_next_step).performClick();
        await("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("活动商品请登录后购买"));
    }

    private static ConfirmOrderWithoutLoginActivity confirm(JSONObject... lines) {
        // The lines go as one JSON array string in goodsList, the same extra the detail screen's
        // buy now sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderWithoutLoginActivity.class)
                .putExtra("goodsList", new JSONArray().fluentAddAll(Arrays.asList(lines)).toJSONString());
        return Robolectric.buildActivity(ConfirmOrderWithoutLoginActivity.class, intent).setup().get();
    }

    /** Taps 请填写收货地址 and fills the form in 重庆 with this phone, then saves. */
    private static WriteAddressActivity writeAddress(ConfirmOrderWithoutLoginActivity confirm, String phone) {
        confirm.findViewById(R.id.rl_choose_address).performClick();
        WriteAddressActivity address = next(WriteAddressActivity.class);
        ((EditText) address.findViewById(R.id.edt_name)).setText("王五");
        ((EditText) address.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) address.findViewById(R.id.edt_province)).setText("重庆市");
        ((EditText) address.findViewById(R.id.edt_city)).setText("重庆市");
        ((EditText) address.findViewById(R.id.edt_area)).setText("渝北区");
        ((EditText) address.findViewById(R.id.edt_address)).setText("金开大道2号");
        address.findViewById(R.id.btn_save).performClick();
        return address;
    }

    /** A guest's cart entry as 加入购物车 keeps it. */
    private static JSONObject cartItem(String goodsId, int num) {
        return new JSONObject().fluentPut("goodsId", goodsId).fluentPut("num", num).fluentPut("activityId", "0")
                .fluentPut("activityType", "0").fluentPut("presentGoodsId", "0");
    }
}
