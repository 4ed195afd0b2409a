package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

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

/** J28: customer service opens from the main tabs, a topic page and goods detail, for members only. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void aMemberReachesCustomerServiceFromEachEntry() {
        logIn("13907000401", "pass1234");
        Application app = RuntimeEnvironment.getApplication();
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
    public void aGuestIsAskedToLogInFirst() {
        server();
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rb_kf).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您还未登录,是否立即登录"));
        ask.findViewById(R.id.btn_confirm).performClick();
        next(LoginActivity.class);

        WebViewActivity topic = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("url", "http://m.shop.example/activity/summer")).setup().get();
        topic.findViewById(R.id.rb_kf).performClick();
        ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("请先登录"));
        ask.findViewById(R.id.btn_confirm).performClick();
        next(LoginActivity.class);
        assertTrue(topic.isFinishing());
    }
}
