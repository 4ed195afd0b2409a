/*
 * Checks the message list, the unread count on the Me tab and reading a message, against the
 * member's messages on the test server. Store.list gives the array the server answers from. Adding
 * to it changes what the app loads, and reading it later shows what the app reported back.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.MessageActivity;
import com.app.xmy.ui.activity.MessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.Store;

/** The member's messages, the unread count on the "me" tab, and opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void openingAMessageMarksItReadAndLowersTheUnreadCount() {
        logIn("13907000001", "pass1234");
        // The member already has one unread welcome message (欢迎加入); adding this one brings the
        // unread count to 2.
        JSONArray messages = Store.list(server().store.userByPhone("13907000001"), "messages");
        messages.add(new JSONObject().fluentPut("id", 9701).fluentPut("title", "订单已发货")
                .fluentPut("body", "您的订单已发货，请注意查收。").fluentPut("addtime", "1700000000000")
                .fluentPut("readstatus", 0));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_me).performClick();
        TextView unread = main.findViewById(R.id.number_message);
        // The badge must be visible and read 2 before the list is opened.
        await("two unread messages on the me tab", () -> unread.isShown() && "2".equals(unread.getText().toString()));

        main.findViewById(R.id.tv_message).performClick();
        MessageActivity list = next(MessageActivity.class);
        RecyclerView rows = list.findViewById(R.id.message_list);
        // The added message is listed first, ahead of the welcome message, so row 0 opens it.
        await("the message list", () -> texts(rows).contains("订单已发货") && texts(rows).contains("欢迎加入"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        MessageDetailActivity detail = next(MessageDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("您的订单已发货，请注意查收。"));
        // The added message sits at index 1 of the server's array; only it turns read, and the
        // welcome message at index 0 stays unread.
        await("the message marked read on the server", () -> messages.getJSONObject(1).getIntValue("readstatus") == 1);
        assertEquals(0, messages.getJSONObject(0).getIntValue("readstatus"));

        // After a pause and resume the badge must fall from 2 to 1.
        controller.pause().resume();
        await("one unread message left", () -> "1".equals(unread.getText().toString()));
    }

    @Test
    public void anExpiredLoginShowsTheServersMessageInsteadOfTheList() {
        String token = logIn("13907000002", "pass1234");
        // Ends the session on the server only, so the list is requested with a token the server
        // rejects.
        server().store.logout(token);
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        await("the server's answer", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("登录已失效，请重新登录"));
        // Besides the server's dialog, the list shows its empty-state text.
        assertTrue(texts(list.getWindow().getDecorView()).contains("暂无消息"));
    }
}
