/*
 * Drives commenting on a received order end to end against the in-process shop server. The first
 * test starts from MyOrderActivity, follows an order row's button into CommentActivity, types a
 * comment on one goods and sets stars on the other, submits, and then checks the server's stored
 * comments and the order tab's lists. The second test opens CommentActivity directly and has the
 * server give the order its default comments before submitting, so the refusal path shows. The
 * helper row scrolls the goods list until a view holder exists, and goodsComments reads comments
 * back through the server's public goods-comment call.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.ok;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.OrderSupport.order;
import static com.app.xmy.jobs.OrderSupport.received;
import static com.app.xmy.jobs.OrderSupport.shownTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.CommentActivity;
import com.app.xmy.ui.activity.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** Commenting on each goods of a received order (CommentActivity), and the lists of comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Test
    public void eachGoodsOfAReceivedOrderGetsItsCommentAndStars() {
        // logIn registers the phone only when the server's store lacks it, so the member and its
        // token survive across tests sharing the one server.
        String token = logIn("13905001801", "abc123");
        // The order holding goods 101 and 102; later steps read its orderNo for the list texts and
        // pass it to order() to poll its status.
        JSONObject placed = received(token, "101", "102");
        // The "position" extra selects the tab MyOrderActivity opens on; shownTab then gives the
        // tab view on screen, whose lists the rest of the test reads.
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("position", 4)).setup();
        View tab = shownTab(screen.get());
        RecyclerView orders = tab.findViewById(R.id.rlv_order);
        // The order row writes its number after a full-width colon, while the history list at the
        // end uses an ASCII one.
        await("the order to comment on listed", () -> texts(orders).contains("订单号：" + placed.getString("orderNo")));
        // The single row means child 0 is this order's row.
        assertEquals(1, orders.getChildCount());
        orders.getChildAt(0).findViewById(R.id.btn_order_pay).performClick();

        CommentActivity comment = next(CommentActivity.class);
        RecyclerView goods = comment.findViewById(R.id.recycler_view);
        // Waits on the adapter's item count rather than on child views, because row() scrolls to
        // each position before reading it.
        await("both goods to comment on", () -> goods.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(goods, 0)).contains("红富士苹果"));
        EditText first = row(goods, 0).findViewById(R.id.et_comment);
        first.requestFocus();
        first.setText("很甜，很新鲜");
        assertTrue(texts(row(goods, 1)).contains("赣南脐橙"));
        ((MaterialRatingBar) row(goods, 1).findViewById(R.id.ratingBar)).setRating(3);
        // The second row's view is recycled for the first goods and back, as scrolling does.
        RecyclerView.ViewHolder recycled = goods.findViewHolderForAdapterPosition(1);
        // Binding position 1's holder to goods 0 and back mimics recycling, so the typed comment
        // and the 3 stars are only submitted correctly if they are kept in the adapter's data, not
        // only in the views.
        goods.getAdapter().onBindViewHolder(recycled, 0);
        goods.getAdapter().onBindViewHolder(recycled, 1);
        comment.findViewById(R.id.tv_right).performClick();
        // The screen finishes only after the submission is accepted, so isFinishing is the signal
        // to wait for.
        await("both comments accepted", comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Polls the server's copy of the order until its status is 5, the value the test takes to
        // mean both comments are stored.
        await("both comments kept", () -> order(token, placed).getIntValue("status") == 5);
        JSONObject apples = goodsComments("101").getJSONObject(0);
        assertEquals("很甜，很新鲜", apples.getString("commentConten"));
        // The apples were never rated, so "5" is the star value the screen sends by default.
        assertEquals("5", apples.getString("commentStar"));
        assertEquals("3", goodsComments("102").getJSONObject(0).getString("commentStar"));

        // Pausing and resuming the screen makes the tab fetch its list again; the empty-list view
        // then shows because the commented order has left it.
        screen.pause().resume();
        await("the commented order off the list", () -> tab.findViewById(R.id.tv_no_order).isShown());
        // This switches the same tab to its comment history, whose list is recyclerView rather
        // than rlv_order.
        tab.findViewById(R.id.pj_tv_his).performClick();
        RecyclerView history = tab.findViewById(R.id.recyclerView);
        await("the order in the comment history", () -> texts(history).contains("订单号:" + placed.getString("orderNo")));
        assertTrue(texts(history).contains("很甜，很新鲜"));
    }

    @Test
    public void aCommentTheShopRefusesIsShown() {
        String token = logIn("13905001802", "abc123");
        JSONObject placed = received(token, "105");
        // Starts the screen with an empty "url" extra and the order id, as the order list would.
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("url", "").putExtra("orderId", placed.getString("orderId"))).setup().get();
        RecyclerView goods = comment.findViewById(R.id.recycler_view);
        // One child view means the single goods (105) is laid out and ready.
        await("the goods to comment on", () -> goods.getChildCount() == 1);
        // Meanwhile the order got its default comments elsewhere.
        ok(server().call("/comment/defComment", new JSONObject().fluentPut("orderId", placed.getString("orderId")), token));
        // The submission reaches the server after the defaults were stored, so the server refuses
        // it.
        comment.findViewById(R.id.tv_right).performClick();
        await("the refusal shown", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该订单不能评价"));
        // A refused submission leaves the screen open.
        assertFalse(comment.isFinishing());
        // goodsComments lists the latest first, so a default text at index 0 shows the refused
        // comment was never stored.
        assertEquals("默认好评", goodsComments("105").getJSONObject(0).getString("commentConten"));
    }

    /** The row at this position, scrolled to as a person would. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout; the holder exists once the main looper has run
        // that layout, hence the wait.
        list.scrollToPosition(position);
        await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The goods' comments as the goods screens list them, the latest first. */
    private static JSONArray goodsComments(String goodsId) {
        // An empty token makes this a guest call; pageIndex "1" asks for the first page, and its
        // rows sit in the "data" array inside the reply's "data".
        JSONObject page = ok(server().call("/comment/findCommentByGoodsId",
                new JSONObject().fluentPut("goodsId", goodsId).fluentPut("pageIndex", "1"), "")).getJSONObject("data");
        return page.getJSONArray("data");
    }
}
