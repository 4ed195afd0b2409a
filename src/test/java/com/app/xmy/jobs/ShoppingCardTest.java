/*
 * Drives the shopping card screen under Robolectric against the test server. The first test walks
 * the bind form from its empty-field toasts through a wrong password, a top-up and a reused card,
 * then checks the activation tab and the balance list. The second plants an expired token and
 * expects that opening the screen ends the login. dialogSays reads only the latest dialog, so each
 * step awaits its own message before the next click.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.MoneyListActivity;
import com.app.xmy.ui.activity.ShoppingCardActivity;
import com.app.xmy.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Binding a shopping card to the balance, its activation record, and the balance list. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCardTest {

    private static ShoppingCardActivity openCards() {
        return Robolectric.buildActivity(ShoppingCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCardActivity.class)).setup().get();
    }

    @Test
    public void aBoundCardTopsUpTheBalanceOnce() {
        logIn("13906000201", "pass1234");
        // Read once: the balance checks below read this same object, so they expect the server to
        // update the stored user in place.
        JSONObject user = server().store.userByPhone("13906000201");
        ShoppingCardActivity cards = openCards();
        View screen = cards.getWindow().getDecorView();
        EditText number = cards.findViewById(R.id.edt_card_number);
        EditText password = cards.findViewById(R.id.edt_password);
        View bind = cards.findViewById(R.id.btn_pay);

        bind.performClick();
        // Asserted right after the click, without await, so the empty-field refusals come from the
        // screen itself; the number is checked before the password.
        assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
        number.setText("80010001");
        bind.performClick();
        assertEquals("卡密码不能为空", ShadowToast.getTextOfLatestToast());
        password.setText("000000");
        bind.performClick();
        // A wrong password is refused by a dialog that is awaited, not by a toast.
        await("the refusal", () -> dialogSays("卡号或密码错误"));

        password.setText("123456");
        bind.performClick();
        await("the top-up", () -> dialogSays("充值成功！"));
        // A successful bind clears the number field.
        assertEquals("", number.getText().toString());
        assertEquals(new BigDecimal("100.00"), user.getBigDecimal("balance"));

        number.setText("80010001");
        password.setText("123456");
        bind.performClick();
        // The same card is refused the second time and the balance stays 100.00, so a card tops up
        // only once.
        await("the second try", () -> dialogSays("该购物卡已被使用"));
        assertEquals(new BigDecimal("100.00"), user.getBigDecimal("balance"));

        ((ViewPager) cards.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 of the pager lists the activation by card number and value.
        await("the activation record", () -> texts(screen).contains("卡号80010001")
                && texts(screen).contains("100.00元购物卡"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyListActivity.class);
        intent.putExtra("balance", "100.00");
        MoneyListActivity money = Robolectric.buildActivity(MoneyListActivity.class, intent).setup().get();
        await("the balance record", () -> texts(money.getWindow().getDecorView()).contains("+100.00")
                && texts(money.getWindow().getDecorView()).contains("余额: 100.00"));
    }

    @Test
    public void anExpiredLoginIsLoggedOut() {
        logIn("13906000202", "pass1234");
        // Copied through JSON so the token can change without touching the live bean; saveUserInfo
        // then makes the copy the current login.
        JSONObject login = JSON.parseObject(JSON.toJSONString(XMYApplication.userInfoBean));
        login.put("token", "expired");
        PreferenceManager.getInstance().saveUserInfo(login.toJSONString());
        openCards();
        // Opening the screen with that token must clear both statics, show the notice and send the
        // logout broadcast.
        await("the logout", () -> XMYApplication.userInfoBean == null);
        assertNull(XMYApplication.memberInfo);
        await("the notice", () -> dialogSays("登录已失效，请重新登录"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.app.xmy.logout".equals(sent.getAction())));
    }

    private static boolean dialogSays(String message) {
        // False until some dialog has been shown; an older dialog that is still open is not read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(message);
    }
}
