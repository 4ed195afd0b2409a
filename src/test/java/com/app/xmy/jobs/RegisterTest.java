/*
 * Exercises registration as a guest under Robolectric. The flow runs through the login screen's
 * register link, the picture-code dialog that guards the SMS code request, the SMS code the test
 * server issues, and the new-user coupon flags saved after log-in. The tests call openRegister,
 * fill and askSmsCode in that order, and the issued code is then looked up on the server by the
 * typed phone. The last test follows the privacy screen's refusal dialog and the links to the web
 * pages carrying the policy and the terms.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.pictureCode;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.ShopTestSupport.shownDialog;
import static com.app.xmy.ShopTestSupport.type;
import static com.app.xmy.ShopTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.activity.PrivacyProtocolActivity;
import com.app.xmy.ui.activity.RegisterActivity;
import com.app.xmy.ui.activity.WebViewDetailActivity;
import com.app.xmy.ui.activity.WebViewPrivacyActivity;
import com.app.xmy.util.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering (picture code, SMS code, register, log in, new-user coupon) and the privacy texts. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void asAGuest() {
        // server() is called before the stored user and member info are cleared, so every test
        // starts as a guest.
        server();
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
    }

    @Test
    public void aNewMemberRegistersIsLoggedInAndGetsTheNewUserCoupon() {
        String phone = "13904000001";
        RegisterActivity register = openRegister();
        fill(register, phone, "secret12", "secret12");
        askSmsCode(register, null);
        await("the SMS code", () -> server().store.smsCodes.containsKey(phone));
        // The test reads the code the server generated and types it, as a person would copy it
        // from the SMS.
        type(register, R.id.edt_identify_code, server().store.smsCodes.get(phone));
        click(register, R.id.btn_register);

        SharedPreferences flags = register.getSharedPreferences("login", Context.MODE_PRIVATE);
        // The coupon notice goes through the login preferences: once log-in completes, isShow
        // becomes true and msg holds the coupon's name.
        await("the new-user coupon", () -> flags.getBoolean("isShow", false));
        assertEquals(phone, XMYApplication.memberInfo.getString("mobilePhone"));
        assertEquals("新人券", flags.getString("msg", ""));
        // The coupon is checked on the server too, as the first entry of the user's coupons.
        JSONObject held = server().store.userByPhone(phone).getJSONArray("coupons").getJSONObject(0);
        assertEquals("新人券", held.getString("name"));
    }

    @Test
    public void wrongCodesAndUnmatchedPasswordsRegisterNoOne() {
        String phone = "13904000002";
        RegisterActivity register = openRegister();
        fill(register, phone, "secret12", "secret13");
        // The password mismatch is reported before any code is checked, even though the typed SMS
        // code was never issued.
        type(register, R.id.edt_identify_code, "123456");
        click(register, R.id.btn_register);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        // A wrong picture code is refused in a dialog, and no SMS code is issued for the phone.
        askSmsCode(register, "abcd");
        await("the picture code refused", () -> shownDialog().contains("图形验证码错误"));
        assertFalse(server().store.smsCodes.containsKey(phone));

        askSmsCode(register, null);
        await("the SMS code", () -> server().store.smsCodes.containsKey(phone));
        // The confirmation is corrected so that only the wrong SMS code can cause the refusal that
        // follows.
        type(register, R.id.edt_password_confirm, "secret12");
        type(register, R.id.edt_identify_code, "abcdef");
        click(register, R.id.btn_register);
        await("the SMS code refused", () -> shownDialog().contains("验证码错误"));
        // After the refusals there is neither a server account nor a local member.
        assertNull(server().store.userByPhone(phone));
        assertNull(XMYApplication.memberInfo);
    }

    @Test
    public void thePrivacyTextsComeFromTheServer() {
        PrivacyProtocolActivity privacy = Robolectric.buildActivity(PrivacyProtocolActivity.class).setup().get();
        // Declining the privacy terms shows a second dialog repeating privacy_line3; confirming it
        // closes that dialog without finishing the screen.
        privacy.findViewById(R.id.privacy_button_no).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(texts(again.getWindow().getDecorView()).contains(privacy.getString(R.string.privacy_line3)));
        again.findViewById(R.id.btn_confirm).performClick();
        assertFalse(again.isShowing() || privacy.isFinishing());

        TextView line = privacy.findViewById(R.id.privacy_line3);
        Spanned text = (Spanned) line.getText();
        // Runs the line's first clickable span directly, as a tap on its link would, which must
        // open the policy page.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(line);
        WebViewDetailActivity policy = next(WebViewDetailActivity.class);
        await("the privacy policy", () -> texts(policy.getWindow().getDecorView()).contains("隐私政策"));

        openRegister().findViewById(R.id.tv_protocol).performClick();
        WebViewDetailActivity terms = next(WebViewDetailActivity.class);
        await("the user terms", () -> texts(terms.getWindow().getDecorView()).contains("用户协议"));

        WebViewPrivacyActivity page = Robolectric.buildActivity(WebViewPrivacyActivity.class).setup().get();
        WebView web = page.findViewById(R.id.web_about_us);
        // The standalone privacy page is only checked for a loaded URL ending in
        // /activity/app_yszc.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/activity/app_yszc"));
    }

    /** As a guest reaches it: the Me tab's log-in screen, then its register link. */
    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // next() returns the activity the register link started.
        return next(RegisterActivity.class);
    }

    private static void fill(RegisterActivity register, String phone, String password, String confirm) {
        type(register, R.id.edt_phone, phone);
        type(register, R.id.edt_password, password);
        type(register, R.id.edt_password_confirm, confirm);
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
    }

    /** "获取验证码", then the given code, or the one on the dialog's picture when null, typed and confirmed. */
    private static void askSmsCode(RegisterActivity register, String code) {
        click(register, R.id.get_identify_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // pictureCode reads the code drawn in the dialog; a non-null code replaces it, as the
        // wrong-code test does with abcd.
        String shown = pictureCode(dialog);
        ((EditText) dialog.findViewById(R.id.edt_common)).setText(code != null ? code : shown);
        dialog.findViewById(R.id.confirm).performClick();
    }
}
