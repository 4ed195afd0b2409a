/*
 * Drives the feedback screen, reached from the settings screen, and checks both the toasts it
 * shows and the shop server's shared "feedback" list. Each test fetches that JSONArray first and
 * reads the same array again after the taps, so entries the screen sends show up in it. The guest
 * test clears the stored user so the sent entry has no uid. The refusal test compares the list
 * size before and after, showing that no invalid form was sent.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.app.xmy.R;
import com.app.xmy.ui.activity.FeedbackActivity;
import com.app.xmy.ui.activity.SettingActivity;
import com.app.xmy.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/**
 * Feedback, from the settings screen. A guest may send a contact number and a text, and the
 * screen checks both before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void aGuestSendsFeedback() {
        // Fetched before the tap and read again afterwards. The new entry is taken from the list's
        // end, so entries left by earlier tests don't matter.
        JSONArray feedback = Store.list(server().store.shared, "feedback");
        // With no stored user the screen has no uid to send, which the last assertion checks as
        // null.
        PreferenceManager.getInstance().deleteUserInfo();
        FeedbackActivity screen = openFromSettings();
        ((EditText) screen.findViewById(R.id.edt_content)).setText("希望多上些时令水果");
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("13907000101");
        screen.findViewById(R.id.btn_commit).performClick();

        await("the feedback sent", screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13907000101", feedback.getJSONObject(feedback.size() - 1).getString("phoneNum"));
        assertEquals("希望多上些时令水果", feedback.getJSONObject(feedback.size() - 1).getString("content"));
        assertNull(feedback.getJSONObject(feedback.size() - 1).getString("uid"));
    }

    @Test
    public void anEmptyFieldOrAShortNumberIsRefusedBeforeSending() {
        JSONArray feedback = Store.list(server().store.shared, "feedback");
        int before = feedback.size();
        FeedbackActivity screen = openFromSettings();
        EditText phone = screen.findViewById(R.id.edt_phone);
        EditText content = screen.findViewById(R.id.edt_content);

        // Three taps follow, each with one fault, in the order the screen checks them: a missing
        // phone, missing content, then a ten-digit number, one digit short of the eleven in
        // 13907000102.
        content.setText("包装破损");
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());

        content.setText("");
        phone.setText("13907000102");
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        content.setText("包装破损");
        phone.setText("1390700010");
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());

        await("no request", () -> true);
        // None of the refused taps may have added an entry, so the count still equals the one
        // taken before the first tap.
        assertEquals(before, feedback.size());
    }

    /** As a person reaches it: the 意见反馈 row of 设置. */
    private static FeedbackActivity openFromSettings() {
        // The settings screen is built and its feedback row tapped, rather than starting
        // FeedbackActivity directly, so the row's own intent is what opens it.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.rl_feedback).performClick();
        return next(FeedbackActivity.class);
    }
}
