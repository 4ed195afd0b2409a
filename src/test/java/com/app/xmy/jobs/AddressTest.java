/*
 * Drives the address screens under Robolectric against the test shop server returned by server(),
 * checking each change both on screen and in the server's /user/userAddressList answer. Each test
 * logs in a member with logIn and keeps the returned token for direct server calls. next picks up
 * the screen a tap started, and await waits until a condition holds while answers come back. fill
 * writes the six form fields in one fixed order that the add and edit forms share.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.ok;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.AddAddressActivity;
import com.app.xmy.ui.activity.AddressManagementActivity;
import com.app.xmy.ui.activity.ChooseAddressActivity;
import com.app.xmy.ui.activity.EditAddressActivity;
import com.app.xmy.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's addresses: list, add, set default, edit, delete, and choose one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void memberAddsSetsDefaultEditsAndDeletesAddresses() {
        String token = logIn("13905001501", "abc123");
        ActivityController<AddressManagementActivity> screen = Robolectric.buildActivity(AddressManagementActivity.class).setup();
        AddressManagementActivity manage = screen.get();
        manage.findViewById(R.id.tv_add_address).performClick();
        AddAddressActivity add = next(AddAddressActivity.class);
        fill(add, "张三", "13905001501", "浙江省", "杭州市", "西湖区", "文三路1号");
        add.findViewById(R.id.btn_save).performClick();
        // Waiting for the form to finish is what shows the save has come back; reading the list
        // earlier could miss the address.
        await("the address saved", add::isFinishing);
        JSONObject second = new JSONObject();
        second.fluentPut("name", "李四").fluentPut("mobilePhone", "13905001502").fluentPut("province", "上海市")
                .fluentPut("city", "上海市").fluentPut("area", "徐汇区").fluentPut("address", "漕溪路2号");
        // The second address goes straight to the server with the token, bypassing the form.
        ok(server().call("/user/addUserAddress", second, token));

        // Pausing and resuming the screen makes it load the list again, so both addresses come up,
        // including the one added behind its back.
        screen.pause().resume();
        ListView list = manage.findViewById(R.id.address_list);
        await("both addresses listed", () -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("浙江省  杭州市  西湖区文三路1号"));
        // Province and city both hold 上海市 here, yet the row shows the name only once.
        assertTrue(texts(list).contains("上海市  徐汇区漕溪路2号"));
        // The first address saved is expected to be the default.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_default)).isChecked());

        list.getChildAt(1).findViewById(R.id.cb_default).performClick();
        await("the second one listed as the default",
                () -> !((CheckBox) list.getChildAt(0).findViewById(R.id.cb_default)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_default)).isChecked());
        // The server's default flag is checked as well, by position in its list answer.
        assertEquals(0, addresses(token).getJSONObject(1).getIntValue("isDefault"));
        assertEquals(1, addresses(token).getJSONObject(0).getIntValue("isDefault"));

        list.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        EditAddressActivity edit = next(EditAddressActivity.class);
        assertEquals("文三路1号", ((EditText) edit.findViewById(R.id.edt_address)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_address)).setText("文三路9号");
        edit.findViewById(R.id.btn_save).performClick();
        await("the edit saved", edit::isFinishing);
        assertEquals("文三路9号", addresses(token).getJSONObject(0).getString("address"));
        assertEquals("张三", addresses(token).getJSONObject(0).getString("name"));

        screen.pause().resume();
        await("the edit listed", () -> texts(list).contains("浙江省  杭州市  西湖区文三路9号"));
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation first, and the delete goes ahead from the dialog's
        // confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The condition holds only once the server keeps one address and the list shows one row.
        await("one address left", () -> addresses(token).size() == 1 && list.getChildCount() == 1);
        assertEquals("李四", addresses(token).getJSONObject(0).getString("name"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFormChecksItsFieldsAndAnExpiredLoginLeadsToLogIn() {
        String token = logIn("13905001503", "abc123");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // An empty receiver name is refused with a toast.
        fill(add, "", "13905001503", "浙江省", "杭州市", "西湖区", "文三路1号");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        // A ten-digit phone number is refused as badly formed.
        fill(add, "王五", "1390500150", "浙江省", "杭州市", "西湖区", "文三路1号");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        // An empty city on its own is enough to get the region message.
        fill(add, "王五", "13905001503", "浙江省", "", "西湖区", "文三路1号");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写所在地区", ShadowToast.getTextOfLatestToast());
        // None of the refused saves reached the server.
        assertTrue(addresses(token).isEmpty());

        // Logging the token out on the server makes the next save meet an expired login. The app
        // then opens LoginActivity, clears XMYApplication.userInfoBean and finishes the form.
        server().store.logout(token);
        fill(add, "王五", "13905001503", "浙江省", "杭州市", "西湖区", "文三路1号");
        add.findViewById(R.id.btn_save).performClick();
        next(LoginActivity.class);
        assertNull(XMYApplication.userInfoBean);
        assertTrue(add.isFinishing());
    }

    @Test
    public void choosingAnAddressGivesItBackToTheOrder() {
        String token = logIn("13905001504", "abc123");
        JSONObject address = new JSONObject();
        address.fluentPut("name", "赵六").fluentPut("mobilePhone", "13905001504").fluentPut("province", "江苏省")
                .fluentPut("city", "南京市").fluentPut("area", "鼓楼区").fluentPut("address", "中山路3号");
        ok(server().call("/user/addUserAddress", address, token));
        // An empty Intent is enough to start the chooser.
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, new Intent()).setup().get();
        ListView list = choose.findViewById(R.id.address_list);
        await("the address listed", () -> list.getChildCount() == 1);
        // Tapping the row's content picks the address: the screen finishes with result code 101
        // and puts the address as JSON text under the extra item.
        list.getChildAt(0).findViewById(R.id.ll_content).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(101, shadowOf(choose).getResultCode());
        JSONObject chosen = JSONObject.parseObject(shadowOf(choose).getResultIntent().getStringExtra("item"));
        assertEquals(addresses(token).getJSONObject(0).getString("id"), chosen.getString("id"));
        assertEquals("中山路3号", chosen.getString("address"));
    }

    private static JSONArray addresses(String token) {
        return ok(server().call("/user/userAddressList", new JSONObject(), token)).getJSONArray("data");
    }

    /**
     * values must follow the order of ids: name, phone, province, city, area, street address.
     * Fewer than six values throw ArrayIndexOutOfBoundsException.
     */
    private static void fill(Activity form, String... values) {
        int[] ids = {R.id.edt_name, R.id.edt_phone, R.id.edt_province, R.id.edt_city, R.id.edt_area, R.id.edt_address};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }
}
