/*
 * Exercises the order list tab by tab. Each test puts an order into one state on the server, opens
 * MyOrderActivity at the matching tab and finds the order's row by its number. It then taps the
 * row's two buttons, whose labels and actions change with the order's state. Effects are checked
 * on the server through OrderSupport.order and the shared store, for example stock put back or
 * balance refunded. row always searches the tab currently shown, so a test must select a tab
 * through the TabLayout before it looks a row up there.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.OrderSupport.inDialog;
import static com.app.xmy.jobs.OrderSupport.order;
import static com.app.xmy.jobs.OrderSupport.paid;
import static com.app.xmy.jobs.OrderSupport.place;
import static com.app.xmy.jobs.OrderSupport.shipped;
import static com.app.xmy.jobs.OrderSupport.shownTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.CommentActivity;
import com.app.xmy.ui.activity.MyOrderActivity;
import com.app.xmy.ui.activity.PayMethodOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;

import shopserver.OrderApi;

/** My orders by state (MyOrderActivity's tabs): cancel, pay, confirm receipt, comment. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void cancellingAnUnpaidOrderTakesItOffTheToPayTab() {
        String token = logIn("13905001601", "abc123");
        // Stock is read before placing, so the final assertion proves the cancel returned exactly
        // what the order took.
        int stock = server().store.goods("101").getIntValue("stock");
        JSONObject placed = place(token, "101");
        MyOrderActivity orders = open(1);
        View row = row(orders, placed);
        assertTrue(texts(row).contains("待支付"));
        row.findViewById(R.id.btn_order_cancel).performClick();
        inDialog(R.id.btn_yes);
        // An emptied tab shows tv_no_order; awaiting it covers the asynchronous reload after the
        // server call.
        await("the to-pay tab emptied", () -> shownTab(orders).findViewById(R.id.tv_no_order).isShown());
        assertEquals(0, order(token, placed).getIntValue("isDel"));
        assertEquals(stock, server().store.goods("101").getIntValue("stock"));

        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(0).select();
        View all = row(orders, placed);
        assertTrue(texts(all).contains("已取消"));
        assertEquals(View.GONE, all.findViewById(R.id.btn_order_cancel).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.btn_order_pay).getVisibility());
    }

    @Test
    public void aShippedOrderIsReceivedThenCommented() {
        String token = logIn("13905001602", "abc123");
        JSONObject placed = shipped(token, "102");
        MyOrderActivity orders = open(3);
        View row = row(orders, placed);
        assertTrue(texts(row).containsAll(Arrays.asList("待收货", "查看物流", "确认收货")));
        // On a shipped row btn_order_pay is the confirm-receipt button, and it asks in a dialog
        // first.
        row.findViewById(R.id.btn_order_pay).performClick();
        inDialog(R.id.btn_yes);
        // The test polls the server rather than the screen, because the list reloads on its own
        // time.
        await("the order received", () -> order(token, placed).getIntValue("status") == 4);

        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(0).select();
        View received = row(orders, placed);
        assertTrue(texts(received).containsAll(Arrays.asList("待评价", "默认好评", "评价")));
        // On a received row btn_order_pay opens CommentActivity for this order, while
        // btn_order_cancel below gives the default comment after confirmation.
        received.findViewById(R.id.btn_order_pay).performClick();
        CommentActivity comment = next(CommentActivity.class);
        assertEquals(placed.getString("orderId"), comment.getIntent().getStringExtra("orderId"));

        received.findViewById(R.id.btn_order_cancel).performClick();
        inDialog(R.id.btn_yes);
        // The row is looked up afresh because the list reloads after the comment; status 5 on the
        // server matches the finished label.
        await("the order done", () -> texts(row(orders, placed)).contains("已完成"));
        assertEquals(5, order(token, placed).getIntValue("status"));
    }

    @Test
    public void anUnpaidOrderGoesToPaymentAndAPaidOneIsRefundedOnCancel() {
        String token = logIn("13905001603", "abc123");
        JSONObject unpaid = place(token, "104");
        MyOrderActivity orders = open(0);
        // Paying from the list hands the order to PayMethodOrderActivity as a JSON string in the
        // "result" extra, with its id, number and totalMoney.
        row(orders, unpaid).findViewById(R.id.btn_order_pay).performClick();
        PayMethodOrderActivity pay = next(PayMethodOrderActivity.class);
        JSONObject result = JSONObject.parseObject(pay.getIntent().getStringExtra("result"));
        assertEquals(unpaid.getString("orderId"), result.getString("id"));
        assertEquals(unpaid.getString("orderNo"), result.getString("number"));
        // 89.00 of goods and 10.00 freight are due.
        assertEquals(0, new BigDecimal("99.00").compareTo(result.getBigDecimal("totalMoney")));

        // The balance is read before the paid order is placed, so the refund is measured as a
        // difference: balance + 79.00 afterwards.
        BigDecimal balance = server().store.userByPhone("13905001603").getBigDecimal("balance");
        JSONObject paid = paid(token, "105");
        MyOrderActivity toShip = open(2);
        View row = row(toShip, paid);
        // A paid order waiting for shipment has no pay button; its cancel button remains and
        // refunds it.
        assertEquals(View.GONE, row.findViewById(R.id.btn_order_pay).getVisibility());
        row.findViewById(R.id.btn_order_cancel).performClick();
        inDialog(R.id.btn_yes);
        await("the paid order cancelled", () -> order(token, paid).getIntValue("isDel") == 0);
        // 69.00 of goods and 10.00 freight were paid; all of it goes back to the balance.
        assertEquals(0, balance.add(new BigDecimal("79.00")).compareTo(server().store.userByPhone("13905001603").getBigDecimal("balance")));
    }

    @Test
    public void cancellingAnOrderPaidMeanwhileIsRefused() {
        String token = logIn("13905001604", "abc123");
        JSONObject placed = place(token, "106");
        MyOrderActivity orders = open(1);
        View row = row(orders, placed);
        // The order is paid on the server after its row was drawn, so the screen still offers
        // cancel for an unpaid order and only the server can refuse.
        OrderApi.markPaid(server().store, placed.getString("orderNo"));
        row.findViewById(R.id.btn_order_cancel).performClick();
        inDialog(R.id.btn_yes);
        await("the refusal shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("订单已支付或已取消，不能取消"));
        // isDel still 1 and status 2 show the refused cancel changed nothing.
        assertEquals(1, order(token, placed).getIntValue("isDel"));
        assertEquals(2, order(token, placed).getIntValue("status"));
    }

    /** My orders opened at a tab, as the entries of the "me" tab open it. */
    private static MyOrderActivity open(int position) {
        return Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("position", position)).setup().get();
    }

    /** The row of the order on the tab shown, once the list has it. */
    private static View row(MyOrderActivity orders, JSONObject placed) {
        // A one-slot array lets the lambda hand the found view out, since locals it captures must
        // be effectively final.
        View[] found = new View[1];
        await("the order " + placed.getString("orderNo") + " listed", () -> {
            // The list is fetched on every poll, because the shown tab and its RecyclerView
            // children can change between polls.
            RecyclerView list = shownTab(orders).findViewById(R.id.rlv_order);
            for (int i = 0; i < list.getChildCount(); i++) {
                // tv_order_time holds the order-number text in these rows; the null check skips
                // children that lack that view.
                TextView number = list.getChildAt(i).findViewById(R.id.tv_order_time);
                if (number != null && number.getText().toString().equals("订单号：" + placed.getString("orderNo"))) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // found[0] is set only when the predicate succeeded, so it holds the matched row when
        // await returns.
        return found[0];
    }
}
