/*
 * Checks how customer service in ChatAty is reached and used. A logged-in member opens it from the
 * main tab, a topic page in WebViewActivity and goods detail. A member's messages show up and come
 * back when the chat is opened again, while a guest gets a login prompt instead. Each entry is a
 * freshly built activity, and next(ChatAty.class) or next(LoginActivity.class) checks which screen
 * the tap started.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.click;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.ShopTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.app.xmy.R;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.WebViewActivity;
import com.app.xmy.ui.activity.chat.ChatAty;
import com.app.xmy.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Customer service opens from the main tabs, a topic page and goods detail, for members only;
 * a member's messages are sent to it and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void aMemberReachesCustomerServiceFromEachEntry() {
        logIn("13907000401", "pass1234");
        Application app = RuntimeEnvironment.getApplication();
        // The main screen and the topic page use the id rb_kf for the entry, while goods detail
        // uses ll_custom.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rb_kf).performClick();
        next(ChatAty.class);

        Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", "http://m.shop.example/activity/summer")).setup().get()
                .findViewById(R.id.rb_kf).performClick();
        next(ChatAty.class);

        Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(app, GoodsDetailActivity.class)
                .putExtra("goodsId", "101")).setup().get().findViewById(R.id.ll_custom).performClick();
        next(ChatAty.class);
    }

    @Test
    public void aMemberSendsMessagesAndSeesThem() {
        logIn("13907000402", "pass1234");
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rb_kf).performClick();
        ChatAty chat = next(ChatAty.class);
        // Sending works only after the chat login, which shows as btn_send becoming enabled.
        await("the chat login", () -> chat.findViewById(R.id.btn_send).isEnabled());
        type(chat, R.id.edt_message, "你好");
        click(chat, R.id.btn_send);
        type(chat, R.id.edt_message, "什么时候发货");
        click(chat, R.id.btn_send);
        List<String> sent = Arrays.asList("你好", "什么时候发货");
        await("both messages", () -> texts(chat.getWindow().getDecorView()).containsAll(sent));

        // A message of only a space is refused, and the list still holds just the two messages
        // sent.
        type(chat, R.id.edt_message, " ");
        click(chat, R.id.btn_send);
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ListView) chat.findViewById(R.id.lv_messages)).getCount());

        // Opened again, the conversation comes back from the chat service.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rb_kf).performClick();
        ChatAty again = next(ChatAty.class);
        await("the conversation", () -> texts(again.getWindow().getDecorView()).containsAll(sent));
    }

    @Test
    public void aGuestIsAskedToLogInFirst() {
        server();
        // Removing the stored user and member info makes the app treat the user as a guest.
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rb_kf).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The main tab asks 您还未登录,是否立即登录, and confirming opens LoginActivity.
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您还未登录,是否立即登录"));
        ask.findViewById(R.id.btn_confirm).performClick();
        next(LoginActivity.class);

        WebViewActivity topic = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("url", "http://m.shop.example/activity/summer")).setup().get();
        topic.findViewById(R.id.rb_kf).performClick();
        // The topic page asks with its own text, 请先登录, and finishes itself once the guest goes to
        // log in.
        ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("请先登录"));
        ask.findViewById(R.id.btn_confirm).performClick();
        next(LoginActivity.class);
        assertTrue(topic.isFinishing());
    }
}
