/*
 * Drives the order detail screen under Robolectric against the in-process shop server and checks
 * what it shows and what its two bottom buttons do at each order state. Each test logs in its own
 * phone number, so its orders never mix with another test's. It builds the order through
 * OrderSupport, then opens the detail either by tapping the order's row in the list or directly
 * through open. Results are checked on screen and also by reading the order back from the server,
 * because the screen finishes itself after each action.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.OrderSupport.inDialog;
import static com.app.xmy.jobs.OrderSupport.order;
import static com.app.xmy.jobs.OrderSupport.place;
import static com.app.xmy.jobs.OrderSupport.received;
import static com.app.xmy.jobs.OrderSupport.shownTab;
import static com.app.xmy.jobs.OrderSupport.shipped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.DispatchActivity;
import com.app.xmy.ui.activity.MyOrderActivity;
import com.app.xmy.ui.activity.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** An order's detail (OrderDetailActivity) and its logistics (DispatchActivity). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void theDetailOfAnUnpaidOrderShowsItAndCancelsIt() {
        String token = logIn("13905001701", "abc123");
        JSONObject placed = place(token, "104", "113");
        // Position 1 opens the list at the tab where a fresh unpaid order appears. Clicking child
        // 0 further down holds only because this member has just this one order, which the await
        // confirms by its number.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("position", 1)).setup().get();
        RecyclerView list = shownTab(orders).findViewById(R.id.rlv_order);
        await("the order listed", () -> texts(list).contains("订单号：" + placed.getString("orderNo")));
        list.getChildAt(0).performClick();
        // The tap must start OrderDetailActivity with the order's id as the "orderId" extra, which
        // the next line checks against the id the server returned.
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        assertEquals(placed.getString("orderId"), detail.getIntent().getStringExtra("orderId"));

        ListView page = detail.findViewById(R.id.list_order_detail);
        await("the detail", () -> texts(page).contains("待支付"));
        assertTrue(texts(page).containsAll(Arrays.asList("收货人: 张三", "13905000000", "收货地址: 浙江省杭州市西湖区文三路1号",
                "压榨花生油", "黑芝麻汤圆")));
        // The totals sit at the end of the list, and a ListView only builds rows near its
        // selection, so the test scrolls to the last item before texts can read them.
        page.setSelection(page.getCount() - 1);
        // 89.00 and 12.90 of goods come to 101.90: the 10.00 freight is waived.
        await("the totals", () -> texts(page).contains(placed.getString("orderNo")));
        // "¥101.9" is 89.00 + 12.90 printed from a double, so the trailing zero is dropped;
        // "¥10.0" is the freight line shown beside it.
        assertTrue(texts(page).containsAll(Arrays.asList("¥101.9", "¥10.0", "不需要", "未使用")));
        assertEquals("取消订单", texts(detail.findViewById(R.id.tv_cancel)).get(0));
        assertEquals("去支付", texts(detail.findViewById(R.id.tv_pay)).get(0));

        // Cancelling asks for confirmation first, so the tap only opens the dialog and inDialog
        // presses its yes button.
        detail.findViewById(R.id.tv_cancel).performClick();
        inDialog(R.id.btn_yes);
        await("the detail closed", detail::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // A cancelled order stays readable on the server; only its isDel flag drops to 0.
        assertEquals(0, order(token, placed).getIntValue("isDel"));
    }

    @Test
    public void aShippedOrderShowsItsLogisticsAndIsReceived() {
        String token = logIn("13905001702", "abc123");
        JSONObject placed = shipped(token, "109");
        OrderDetailActivity detail = open(placed);
        ListView page = detail.findViewById(R.id.list_order_detail);
        await("the detail", () -> texts(page).contains("待收货"));
        // Once shipped, tv_pay stays visible and later confirms receipt, while tv_cancel now opens
        // the logistics instead of cancelling.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_pay).getVisibility());

        detail.findViewById(R.id.tv_cancel).performClick();
        DispatchActivity dispatch = next(DispatchActivity.class);
        await("the logistics", () -> texts(dispatch.getWindow().getDecorView()).contains("商品已出库，等待配送"));
        List<String> seen = texts(dispatch.getWindow().getDecorView());
        assertTrue(seen.contains("承运来源: 平台配送"));
        assertTrue(seen.contains("已发货（已交接）"));
        assertTrue(seen.contains("货物已到达 浙江省杭州市西湖区文三路1号"));
        // The waybill number is the "SF" prefix followed by the order id; only the start is
        // compared, so any text after it is allowed.
        assertTrue(seen.stream().anyMatch(text -> text.startsWith("运单编号: SF" + placed.getString("orderId"))));
        assertEquals(View.GONE, dispatch.findViewById(R.id.line_pt).getVisibility());

        detail.findViewById(R.id.tv_pay).performClick();
        inDialog(R.id.btn_confirm);
        await("the detail closed", detail::isFinishing);
        // Confirming receipt in the dialog moves the server's status to 4.
        assertEquals(4, order(token, placed).getIntValue("status"));
    }

    @Test
    public void aReceivedOrderTakesTheDefaultCommentThenShowsDone() {
        String token = logIn("13905001703", "abc123");
        JSONObject placed = received(token, "114");
        OrderDetailActivity detail = open(placed);
        await("the detail", () -> texts(detail.findViewById(R.id.list_order_detail)).contains("待评价"));
        // For a received order tv_cancel carries the default-comment label, and a single tap
        // comments with no dialog, taking status to 5.
        assertEquals("默认好评", texts(detail.findViewById(R.id.tv_cancel)).get(0));
        detail.findViewById(R.id.tv_cancel).performClick();
        await("the detail closed", detail::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, order(token, placed).getIntValue("status"));

        // A second activity is built, so the order is loaded again from the server rather than
        // from the closed screen.
        OrderDetailActivity done = open(placed);
        await("the done order", () -> texts(done.findViewById(R.id.list_order_detail)).contains("已完成"));
        assertTrue(done.findViewById(R.id.tv_cancel).getVisibility() != View.VISIBLE);
        assertTrue(done.findViewById(R.id.tv_pay).getVisibility() != View.VISIBLE);
    }

    /**
     * Opens the detail the way a list row does, by order id alone, plus the boolean "isDel" extra
     * set to true.
     */
    private static OrderDetailActivity open(JSONObject placed) {
        Intent intent = new Intent().putExtra("orderId", placed.getString("orderId")).putExtra("isDel", true);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }
}
