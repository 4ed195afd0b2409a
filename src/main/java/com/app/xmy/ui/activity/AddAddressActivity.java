/*
 * Screen that reads and checks a six-field address form and posts it as JSON with the user's
 * token. resultCode 200 closes the screen, 100 logs the user out, and any other code shows the
 * server's message. The progress dialog opened in saveAddress is hidden on every answer, including
 * a failed request.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.PreferenceManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 添加地址 for the logged-in user (from AddressManagementActivity and ChooseAddressActivity, no
 * extras): user/addUserAddress, then back to the list, which reloads itself.
 */
public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_province)
    EditText edt_province;
    @BindView(R.id.edt_city)
    EditText edt_city;
    @BindView(R.id.edt_area)
    EditText edt_area;
    @BindView(R.id.edt_address)
    EditText edt_address;
    /**
     * Bound by ButterKnife, which must have run before onCreate sets its listener.
     */
    @BindView(R.id.btn_save)
    Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        AppManager.getAppManager().addActivity(this);
        setTitle("添加地址");
        setBack();
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // readForm has already shown the reason when it returns null, so nothing is sent
                // then.
                JSONObject item = readForm();
                if (item != null) {
                    saveAddress(item);
                }
            }
        });
    }

    /**
     * The form as an address of user/userAddressList (name, mobilePhone, province, city, area,
     * address), or null after telling the user what is missing.
     */
    JSONObject readForm() {
        // Each field is trimmed, so input made only of spaces counts as empty.
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String province = edt_province.getText().toString().trim();
        String city = edt_city.getText().toString().trim();
        String area = edt_area.getText().toString().trim();
        String address = edt_address.getText().toString().trim();
        // The checks run in this order and the first failure wins: an empty name and a bad phone
        // show only the name message.
        if (name.equals("")) {
            toast("收货人不能为空");
            return null;
        }
        // Only the length is checked, as FeedbackActivity does.
        if (phone.length() != 11) {
            toast("手机号码格式有误");
            return null;
        }
        if (province.equals("") || city.equals("") || area.equals("")) {
            toast("请填写所在地区");
            return null;
        }
        if (address.equals("")) {
            toast("详细地址不能为空");
            return null;
        }
        // Uses the same keys as the addresses in user/userAddressList, so the server gets the
        // field names it returns.
        JSONObject item = new JSONObject();
        item.put("name", name);
        item.put("mobilePhone", phone);
        item.put("province", province);
        item.put("city", city);
        item.put("area", area);
        item.put("address", address);
        return item;
    }

    /** Where the address is saved. */
    String saveUrl() {
        return "https://apps.mall.example/user/addUserAddress?v=1.0";
    }

    void saveAddress(JSONObject params) {
        // Shows the progress dialog before the request; both callbacks hide it.
        showProgress(true);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url(saveUrl())
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // fastjson's getIntValue gives 0 for a missing code, which falls through
                        // to the message branch.
                        int resultCode = jsonObject.getIntValue("resultCode");
                        if (resultCode == 200) {
                            // The screen that opened this one reloads its list in onResume.
                            toast("保存成功");
                            finish();
                        } else if (resultCode == 100) {
                            // Code 100 stands for a login the server no longer accepts, so the
                            // stored login is dropped.
                            logout();
                        } else {
                            toast(jsonObject.get("resultMsg"));
                        }
                    }
                });
    }

    /**
     * Deletes the stored user, member and AL info and resets the QQ login tap. It then broadcasts
     * "com.app.xmy.logout" with isLogin "0", opens LoginActivity and closes this screen. The
     * stored data is cleared before the broadcast, so receivers already find it gone.
     */
    private void logout() {
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
        PreferenceManager.getInstance().deleteALInfo();
        Intent intent = new Intent("com.app.xmy.logout");
        Bundle bundle = new Bundle();
        bundle.putSerializable("isLogin", "0");
        intent.putExtras(bundle);
        sendBroadcast(intent);
        PreferenceManager.getInstance().setQQLoginTap(0);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
