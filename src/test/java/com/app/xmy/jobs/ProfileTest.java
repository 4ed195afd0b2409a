/*
 * Drives the member's profile screens under Robolectric against the in-process test server reached
 * through server(). Each check looks at two things: what the screen shows, and what the server's
 * stored user record holds. Each test logs in its own phone number, so the records of different
 * tests never meet. The first test walks PersonInfoActivity through each editor in turn. The
 * second checks what each editor refuses before anything is sent. The third changes the e-mail
 * through the account-safety screen, using the code the server keeps.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.ShopTestSupport.type;
import static com.app.xmy.ShopTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.AccountSafetyActivity;
import com.app.xmy.ui.activity.ChooseHeaderActivity;
import com.app.xmy.ui.activity.EditEmailActivity;
import com.app.xmy.ui.activity.EditInfoActivity;
import com.app.xmy.ui.activity.EditNickActivity;
import com.app.xmy.ui.activity.EditPhoneActivity;
import com.app.xmy.ui.activity.PersonInfoActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's profile (nickname, head picture, birthday, region, landline, e-mail) and the one-field editor. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void aMemberEditsTheProfile() {
        String phone = "13904000201";
        logIn(phone, "secret12");
        // Later assertions read this same object after each edit, so the test relies on it
        // reflecting what the server changed.
        JSONObject user = server().store.userByPhone(phone);
        ActivityController<PersonInfoActivity> controller = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)).setup();
        PersonInfoActivity info = controller.get();

        info.findViewById(R.id.rl_nick).performClick();
        EditNickActivity nick = next(EditNickActivity.class);
        type(nick, R.id.edt_nick, "小王");
        nick.findViewById(R.id.tv_right).performClick();
        await("the new nickname", () -> nick.isFinishing());
        // The pause and resume cycle gives the profile screen its chance to reload after the
        // editor closes, before the label is read.
        controller.pause().resume();
        assertEquals("小王", text(info, R.id.user_name));

        info.findViewById(R.id.rl_header).performClick();
        ChooseHeaderActivity header = next(ChooseHeaderActivity.class);
        GridView grid = header.findViewById(R.id.grid_header);
        // Four head pictures are expected from the server; tapping the second cell (index 1) must
        // store h2.png as the avatar.
        await("the head pictures", () -> grid.getChildCount() == 4);
        grid.getChildAt(1).findViewById(R.id.rl_content).performClick();
        await("the new head picture", () -> header.isFinishing());
        assertEquals("h2.png", user.getString("avatar"));

        info.findViewById(R.id.rl_birth).performClick();
        List<ListView> date = columns(ShadowDialog.getLatestDialog());
        // The year column is taken to start at 1900, so position 1990 - 1900 = 90 picks 1990,
        // which the stored birthday's year confirms below.
        date.get(0).performItemClick(null, 1990 - 1900, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        await("the birthday", () -> text(info, R.id.user_birth).startsWith("1990-"));
        Calendar birthday = Calendar.getInstance();
        // The birthday is stored as epoch milliseconds, so only its year, in the default time
        // zone, is compared.
        birthday.setTimeInMillis(user.getLongValue("birthday"));
        assertEquals(1990, birthday.get(Calendar.YEAR));

        info.findViewById(R.id.rl_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Position 2 of the first column and position 1 of the third, confirmed with 确定, must give
        // 四川省 成都市 青羊区; the middle column is left as it stands.
        columns(picker).get(0).performItemClick(null, 2, 0);
        columns(picker).get(2).performItemClick(null, 1, 0);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        // The screen joins the parts with two spaces, while the server keeps three separate
        // fields, joined here with one space for the comparison.
        await("the region", () -> text(info, R.id.user_address).equals("四川省  成都市  青羊区"));
        assertEquals("四川省 成都市 青羊区", user.getString("province") + " " + user.getString("city") + " " + user.getString("area"));

        info.findViewById(R.id.rl_phone).performClick();
        EditPhoneActivity landline = next(EditPhoneActivity.class);
        type(landline, R.id.edt_phone, "028-87654321");
        landline.findViewById(R.id.tv_right).performClick();
        await("the landline", () -> landline.isFinishing());
        assertEquals("028-87654321", user.getString("tel"));
    }

    @Test
    public void theEditorsRefuseWhatTheyCheck() {
        logIn("13904000202", "secret12");
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_birth).performClick();
        // Confirming the date picker without choosing a date must be refused with a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("请选择正确的生日日期", ShadowToast.getTextOfLatestToast());

        EditNickActivity nick = Robolectric.buildActivity(EditNickActivity.class).setup().get();
        // A nickname of only spaces counts as empty.
        type(nick, R.id.edt_nick, "  ");
        nick.findViewById(R.id.tv_right).performClick();
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());

        EditPhoneActivity landline = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        // Letters in the number make the landline format check fail.
        type(landline, R.id.edt_phone, "12ab");
        landline.findViewById(R.id.tv_right).performClick();
        assertEquals("座机号码格式有误！", ShadowToast.getTextOfLatestToast());

        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class,
                new Intent().putExtra("title", "发票抬头")).setup().get();
        // With the box empty the generic editor refuses; once text is typed it finishes with
        // result code 104 and the text, trimmed of outer spaces, as the content extra.
        editor.findViewById(R.id.tv_right).performClick();
        assertEquals("信息不能为空！", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.edt_nick, " 示例公司 ");
        editor.findViewById(R.id.tv_right).performClick();
        assertEquals(104, shadowOf(editor).getResultCode());
        assertEquals("示例公司", shadowOf(editor).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void aNewEmailNeedsTheCodeSentToIt() {
        logIn("13904000203", "secret12");
        Robolectric.buildActivity(AccountSafetyActivity.class).setup().get().findViewById(R.id.rl_email).performClick();
        EditEmailActivity email = next(EditEmailActivity.class);
        type(email, R.id.edt_email, "wang@mail.example");
        email.findViewById(R.id.get_identify_code).performClick();
        // The server keeps e-mail codes in the same smsCodes map as phone codes, keyed by the
        // address.
        await("the e-mail code", () -> server().store.smsCodes.containsKey("wang@mail.example"));
        type(email, R.id.edt_identify_code, "abcdef");
        email.findViewById(R.id.btn_commit).performClick();
        // A wrong code brings up a dialog containing 验证码错误 and leaves the member's e-mail unset.
        await("the code refused", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证码错误"));
        assertNull(XMYApplication.memberInfo.getString("email"));

        // The code the server actually issued is typed this time, so the change goes through and
        // the editor closes.
        type(email, R.id.edt_identify_code, server().store.smsCodes.get("wang@mail.example"));
        email.findViewById(R.id.btn_commit).performClick();
        await("the new e-mail", () -> email.isFinishing());
        assertEquals("wang@mail.example", XMYApplication.memberInfo.getString("email"));
    }

    private static String text(Activity screen, int id) {
        // Throws if the id is missing or is not a TextView, which fails the test at that step.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The picker's columns, left to right. */
    private static List<ListView> columns(Dialog picker) {
        List<ListView> found = new ArrayList<>();
        // The walk starts at the dialog's decor view, so the columns are listed in view-tree
        // order.
        collect(picker.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<ListView> found) {
        // A ListView is taken whole and not searched inside; any other group is walked depth
        // first, children in index order.
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
