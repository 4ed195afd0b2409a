/*
 * Walks the account safety screen through changing the phone number and then the login password,
 * checking the wrong-input refusals before each success. The phone change runs password check, new
 * number, picture-code dialog, SMS code, commit. The store exposes the SMS codes sent, so the test
 * can type the right one. Success is proven by logging in on the server with the new number or the
 * new password.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.pictureCode;
import static com.app.xmy.ShopTestSupport.ok;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.ShopTestSupport.shownDialog;
import static com.app.xmy.ShopTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.AccountSafetyActivity;
import com.app.xmy.ui.activity.EditLoginPWActivity;
import com.app.xmy.ui.activity.EditPhoneNumberActivity;
import com.app.xmy.ui.activity.VerifyLoginPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account safety screen: a new phone number (password, picture code, SMS code) and a new login password. */
@RunWith(RobolectricTestRunner.class)
public class PhonePasswordTest {

    @Test
    public void aMemberMovesToANewPhoneNumber() {
        String phone = "13904000301";
        String newPhone = "13904000311";
        // The other member is logged in first only so that 13904000302 belongs to someone, which
        // the refusal below needs.
        logIn("13904000302", "secret12");
        logIn(phone, "secret12");
        JSONObject user = server().store.userByPhone(phone);
        // The controller is kept so the screen can be paused and resumed after the change.
        ActivityController<AccountSafetyActivity> safetyScreen = Robolectric.buildActivity(AccountSafetyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity.class)).setup();
        AccountSafetyActivity safety = safetyScreen.get();
        assertTrue(texts(safety.getWindow().getDecorView()).contains(phone));

        safety.findViewById(R.id.rl_phone).performClick();
        VerifyLoginPasswordActivity verify = next(VerifyLoginPasswordActivity.class);
        // On this screen edt_identify_code takes the login password; a wrong one is refused in a
        // dialog.
        type(verify, R.id.edt_identify_code, "secret13");
        verify.findViewById(R.id.btn_commit).performClick();
        await("the wrong password refused", () -> shownDialog().contains("原密码错误"));
        type(verify, R.id.edt_identify_code, "secret12");
        verify.findViewById(R.id.btn_commit).performClick();
        EditPhoneNumberActivity edit = next(EditPhoneNumberActivity.class);

        // Typing the other member's number is refused before any code is sent.
        type(edit, R.id.edt_phone, "13904000302");
        edit.findViewById(R.id.get_identify_code).performClick();
        await("the other member's number refused", () -> shownDialog().contains("该手机号已被绑定"));

        type(edit, R.id.edt_phone, newPhone);
        edit.findViewById(R.id.get_identify_code).performClick();
        // The latest dialog becoming an AlertDialog marks the picture-code prompt, as opposed to
        // the refusal dialogs before it.
        await("the picture code dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog picture = ShadowDialog.getLatestDialog();
        ((EditText) picture.findViewById(R.id.edt_common)).setText(pictureCode(picture));
        picture.findViewById(R.id.confirm).performClick();
        // The SMS code for the new number appears in smsCodes once the server sends it.
        await("the SMS code", () -> server().store.smsCodes.containsKey(newPhone));

        type(edit, R.id.edt_identify_code, "abcdef");
        edit.findViewById(R.id.btn_commit).performClick();
        await("the wrong SMS code refused", () -> shownDialog().contains("验证码错误"));
        // A wrong SMS code leaves the stored phone unchanged.
        assertEquals(phone, user.getString("phone"));
        type(edit, R.id.edt_identify_code, server().store.smsCodes.get(newPhone));
        edit.findViewById(R.id.btn_commit).performClick();
        await("the new number", () -> edit.isFinishing());
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new number and the unchanged password proves the move on the server.
        ok(server().call("/user/login", new JSONObject().fluentPut("name", newPhone).fluentPut("password", "secret12"), ""));
        // Pausing and resuming makes the screen reload the member, which brings up the new number.
        safetyScreen.pause().resume();
        await("the new number on 账户安全", () -> texts(safety.getWindow().getDecorView()).contains(newPhone));
    }

    @Test
    public void aMemberChangesTheLoginPassword() {
        String phone = "13904000321";
        logIn(phone, "secret12");
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        safety.findViewById(R.id.rl_password).performClick();
        EditLoginPWActivity edit = next(EditLoginPWActivity.class);
        type(edit, R.id.edt_password_old, "secret13");
        type(edit, R.id.edt_password_new, "newpass1");
        type(edit, R.id.edt_password_confirm, "newpass2");
        edit.findViewById(R.id.btn_commit).performClick();
        // A confirmation that differs is stopped on the client with a toast, not a server dialog.
        assertEquals("密码输入不一致！", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.edt_password_confirm, "newpass1");
        edit.findViewById(R.id.btn_commit).performClick();
        await("the wrong old password refused", () -> shownDialog().contains("原密码错误"));
        // The refused change leaves the stored password as it was.
        assertEquals("secret12", server().store.userByPhone(phone).getString("password"));

        type(edit, R.id.edt_password_old, "secret12");
        edit.findViewById(R.id.btn_commit).performClick();
        await("the new password", () -> edit.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the server stored it.
        ok(server().call("/user/login", new JSONObject().fluentPut("name", phone).fluentPut("password", "newpass1"), ""));
    }
}
