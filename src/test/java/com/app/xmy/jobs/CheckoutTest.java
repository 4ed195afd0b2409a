/*
 * Drives ConfirmOrderActivity under Robolectric against the test server. The member, address and
 * coupons are set up on the server first, and the screen is opened with a goodsList extra. Each
 * step is checked on the screen's texts, and the placed order is checked in the server's Store.
 * Child screens (coupon list, invoice) are reached with next(...) and their results handed back
 * with returnResult, so the steps must run in order on the one confirm screen.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.ok;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.CheckoutSupport.line;
import static com.app.xmy.jobs.CheckoutSupport.returnResult;
import static com.app.xmy.jobs.CheckoutSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.ConfirmOrderActivity;
import com.app.xmy.ui.activity.CouponListActivity;
import com.app.xmy.ui.activity.InvoiceActivity;
import com.app.xmy.ui.activity.PayMethodActivity;
import com.app.xmy.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import shopserver.Store;

/** The member's checkout: address, freight, coupon, invoice and delivery day, then the order is placed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CheckoutTest {

    /**
     * The class's h1200dp qualifier gives a screen 1200dp tall, so more list rows are laid out;
     * couponRow below searches only rows that are laid out.
     */
    @Test
    public void memberPlacesAnOrderWithACouponAndAnInvoice() {
        String token = logIn("13903000801", "pass1234");
        JSONObject user = server().store.userByPhone("13903000801");
        // Set up on the server before the screen opens, so the confirm screen finds an address and
        // two held coupons when it loads.
        ok(server().call("/user/addUserAddress", new JSONObject().fluentPut("name", "李四").fluentPut("mobilePhone", "13903000802")
                .fluentPut("province", "重庆市").fluentPut("city", "重庆市").fluentPut("area", "渝北区").fluentPut("address", "金开大道1号"), token));
        ok(server().call("/activity/couponReceive", new JSONObject().fluentPut("id", "1"), token));
        ok(server().call("/activity/couponReceive", new JSONObject().fluentPut("id", "2"), token));

        ConfirmOrderActivity confirm = confirm(line("104", 1), line("114", 1));
        View screen = confirm.getWindow().getDecorView();
        // 148 of goods: the freight of 10 is waived.
        await("the order worked out", () -> texts(screen).contains("收货人: 李四") && texts(screen).contains("-¥10.00"));
        assertTrue(texts(screen).contains("¥148.00"));

        confirm.findViewById(R.id.rl_coupon).performClick();
        CouponListActivity coupons = next(CouponListActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        await("the usable coupons", () -> list.getChildCount() == 2);
        // The button that applies the chosen coupon is the view right after the RecyclerView in
        // its parent; it is found by position, not by id.
        View use = ((ViewGroup) list.getParent()).getChildAt(((ViewGroup) list.getParent()).indexOfChild(list) + 1);
        tap(couponRow(list, "水果满50减5"));
        // The fruit coupon alone must be refused with a toast, and the coupon list must stay open.
        use.performClick();
        await("the coupon refused", () -> "水果满50减5不适用于所选商品".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap takes the refused coupon out of the choice before the other one is picked,
        // so only one coupon goes back.
        tap(couponRow(list, "水果满50减5"));
        tap(couponRow(list, "满99减10"));
        use.performClick();
        await("the coupon chosen", coupons::isFinishing);
        returnResult(confirm, coupons);
        // 148 of goods with the freight waived, less the coupon's 10, gives 138.
        assertTrue(texts(screen).contains("¥138.00"));

        confirm.findViewById(R.id.tv_fp).performClick();
        confirm.findViewById(R.id.rl_fp_name).performClick();
        InvoiceActivity invoice = next(InvoiceActivity.class);
        tap(invoice.findViewById(R.id.cb_enterprise));
        // An enterprise invoice with neither name nor number must be refused with the empty-fields
        // toast.
        invoice.tv_right.performClick();
        assertEquals("信息不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.edt_name)).setText("重庆某某商贸有限公司");
        ((EditText) invoice.findViewById(R.id.edt_number)).setText("91500000MA5U000001");
        invoice.tv_right.performClick();
        // The second save finishes InvoiceActivity; returnResult asserts that before passing the
        // result to the confirm screen.
        returnResult(confirm, invoice);
        assertTrue(texts(screen).contains("重庆某某商贸有限公司"));

        // Tomorrow, in seconds, is formatted by DateUtil as the screen shows the default delivery
        // day; the order's deliveryDate must give the same yyyy-MM-dd text.
        String day = DateUtil.formatTime(System.currentTimeMillis() / 1000 + 24 * 3600);
        assertTrue(texts(screen).contains(day));
        confirm.findViewById(R.id.tv_next_step).performClick();
        PayMethodActivity pay = next(PayMethodActivity.class);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("¥138.00"));
        // The order is read as soon as the pay screen opens; it is this member's first order, at
        // index 0.
        JSONObject order = (JSONObject) Store.list(user, "orders").get(0);
        // compareTo rather than equals, because BigDecimal equals also compares scale: 138.00 and
        // 138 are unequal but compare as 0.
        assertEquals(0, order.getBigDecimal("total").compareTo(new BigDecimal("138")));
        assertEquals("重庆市渝北区金开大道1号", order.getString("consigneeAddress"));
        assertEquals(day, new SimpleDateFormat("yyyy-MM-dd").format(order.getLongValue("deliveryDate")));
        assertEquals(1, order.getIntValue("invoiceType"));
        assertEquals("91500000MA5U000001", order.getString("taxpayerNum"));
        JSONObject coupon = (JSONObject) Store.list(user, "coupons").stream()
                .filter(c -> ((JSONObject) c).getString("name").equals("满99减10")).findFirst().get();
        // couponIds holds only the id of the one coupon used, and that coupon's status in the
        // member's list has moved to 1.
        assertEquals(coupon.getString("id"), order.getString("couponIds"));
        assertEquals(1, coupon.getIntValue("status"));
    }

    @Test
    public void theScreenStopsWhatTheOrderCannotBe() {
        logIn("13903000811", "pass1234");
        // Out of stock: the order can't be worked out, nor placed.
        ConfirmOrderActivity soldOut = confirm(line("108", 1));
        await("the refusal", () -> "冷冻虾仁库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the stock refusal the place button still answers, with its own failure toast; each
        // check reads only the latest toast, so it must follow its click directly.
        soldOut.findViewById(R.id.tv_next_step).performClick();
        assertEquals("确认订单失败", ShadowToast.getTextOfLatestToast());
        // A member with no address.
        ConfirmOrderActivity noAddress = confirm(line("101", 1));
        // Waiting for the goods name proves the order was worked out; only then is the hidden
        // address row meaningful.
        await("the order worked out, with no address to show",
                () -> texts(noAddress.getWindow().getDecorView()).contains("红富士苹果")
                        && noAddress.findViewById(R.id.rl_address).getVisibility() == View.GONE);
        noAddress.findViewById(R.id.tv_next_step).performClick();
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        // Cross-border goods need the ID card.
        ConfirmOrderActivity crossBorder = confirm(line("107", 1));
        // Goods 107 is cross-border, so the screen adds the ID card fields, and placing the order
        // with them empty is refused.
        await("the ID card asked for", () -> texts(crossBorder.getWindow().getDecorView()).contains("身份证姓名"));
        crossBorder.findViewById(R.id.tv_next_step).performClick();
        assertEquals("身份证姓名不能为空", ShadowToast.getTextOfLatestToast());
    }

    private static ConfirmOrderActivity confirm(JSONObject... lines) {
        // The lines go as one JSON array string under goodsList; setup() runs create, start and
        // resume, so the screen starts loading its order at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("goodsList", new JSONArray().fluentAddAll(Arrays.asList(lines)).toJSONString());
        return Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
    }

    private static View couponRow(RecyclerView list, String name) {
        // Only rows that are laid out are searched, so a coupon further down is not found and
        // fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no coupon " + name);
    }
}
