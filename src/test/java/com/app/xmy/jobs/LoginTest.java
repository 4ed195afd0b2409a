/*
 * Drives log-in and log-out through the real screens against the test server. Each test first
 * creates an account with logIn. Where a guest is needed, loggedOut then wipes the stored user and
 * member info, so the server knows the member while the app does not. The Me tab view found by
 * meTab is what the assertions watch as the login state changes. Toasts and dialogs carry the
 * app's refusals.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.pass;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.ShopTestSupport.shownDialog;
import static com.app.xmy.ShopTestSupport.type;
import static com.app.xmy.ShopTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.SettingActivity;
import com.app.xmy.ui.fragment.MeFragment;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in with a password from the Me tab, WeChat log-in, logging out, an expired token. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void aGuestLogsInFromTheMeTabAndLogsOutInTheSettings() {
        String phone = "13904000101";
        // The account now exists on the server, but after loggedOut the app starts as a guest.
        logIn(phone, "secret12");
        loggedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        assertTrue(texts(me).contains("登录/注册"));

        // A guest tapping the orders entry gets the log-in prompt instead of the orders;
        // confirming it opens LoginActivity.
        me.findViewById(R.id.tv_order).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(Collections.singletonList("您还未登录，是否立即登录"), texts(ask.findViewById(R.id.content)));
        ask.findViewById(R.id.btn_confirm).performClick();
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_password, "secret12");
        click(login, R.id.btn_login);
        // A filled Me tab shows the member's phone and a zero balance of ¥0.00.
        await("the Me tab filled", () -> texts(me).contains(phone) && texts(me).contains("¥0.00"));

        me.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = next(SettingActivity.class);
        click(settings, R.id.btn_logout);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        await("the Me tab emptied", () -> texts(me).contains("登录/注册") && !texts(me).contains(phone));
        // Logging out must clear the stored login flag too, not only the tab's contents.
        assertFalse(PreferenceManager.getInstance().getLoginTag());
    }

    @Test
    public void anExpiredTokenLogsTheMemberOut() {
        // The returned token is used below to end the session on the server while the app still
        // holds it.
        String token = logIn("13904000102", "secret12");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View me = meTab(controller.get());
        await("the Me tab filled", () -> texts(me).contains("13904000102"));

        server().store.logout(token);
        // The resume is what lets the app find the token rejected. It then clears userInfoBean and
        // the login flag and empties the Me tab.
        controller.pause().resume();
        await("the Me tab emptied", () -> texts(me).contains("登录/注册"));
        assertNull(XMYApplication.userInfoBean);
        assertFalse(PreferenceManager.getInstance().getLoginTag());
    }

    @Test
    public void refusedLogInsLeaveTheGuestLoggedOut() {
        String phone = "13904000103";
        logIn(phone, "secret12");
        loggedOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, phone);
        // With no password typed, the log-in is refused with a toast.
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // A wrong password is refused with a dialog carrying the server's message.
        type(login, R.id.edt_password, "secret13");
        click(login, R.id.btn_login);
        await("the password refused", () -> shownDialog().contains("手机号或密码错误"));

        // Before any WeChat answer is queued, the tap ends in the not-installed toast.
        click(login, R.id.tv_wechat);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // A WeChat account that no member has bound.
        WXAPIFactory.answerNextRequest(BaseResp.ErrCode.ERR_OK, "wx-code-nobody");
        // With the answer queued, the tap goes on to WXEntryActivity, the unbound code is refused
        // with a dialog, and no memberInfo is set.
        click(login, R.id.tv_wechat);
        next(WXEntryActivity.class);
        await("the WeChat log-in refused", () -> shownDialog().contains("该微信尚未绑定账号，请先注册"));
        assertNull(XMYApplication.memberInfo);
    }

    /**
     * Touches only the stored preferences, so the member's token stays valid on the server.
     */
    private static void loggedOut() {
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
    }

    /** The Me tab, as the bottom bar's "我的" shows it. */
    private static View meTab(MainActivity main) {
        main.findViewById(R.id.rb_me).performClick();
        // Lets the tab switch run before the fragments are searched; findFirst().get() throws
        // NoSuchElementException if no MeFragment is attached, failing the test.
        pass(Duration.ZERO);
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get().getView();
    }
}
