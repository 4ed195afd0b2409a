/*
 * The phone row's text comes from XMYApplication.memberInfo. onResume shows the saved value first
 * and then asks user/userInfo again. A good answer saves the member info and redraws the row.
 * Tapping the phone row opens a different screen depending on whether a phone number is present.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 账户安全: the member's phone number (change it after checking the login password, or bind one
 * when there is none), the e-mail address and the login password.
 */
public class AccountSafetyActivity extends BaseActivity {
    /**
     * Filled by AccountSafetyActivity_ViewBinding before any code here touches it.
     */
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safety);
        AppManager.getAppManager().addActivity(this);
        setTitle("账户安全");
        setBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown from the saved member info, then again from the server's, which holds a phone
        // bound on the way back here.
        showPhone();
        getUserInfo();
    }

    /**
     * Shows "未绑定" for an empty number, which includes a missing memberInfo or a missing key.
     */
    private void showPhone() {
        String phone = getMobilePhone();
        tv_phone.setText(phone.equals("") ? "未绑定" : phone);
    }

    /**
     * Reloads the member info and saves it, as EditNickActivity does after a change.
     */
    private void getUserInfo() {
        // Posts an empty JSON object and names the user only through the token header.
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/userInfo")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(new JSONObject().toString())
                .build()
                .execute(new StringCallback() {
                    // On failure the row keeps the number shown from the saved info.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        // Any other resultCode leaves both the saved info and the row unchanged.
                        if (result.getIntValue("resultCode") == 200) {
                            JSONObject data = result.getJSONObject("data");
                            // The server sends only the image name; this prefixes the head-image
                            // path before saving, so the stored avatar is a full address.
                            data.put("avatar", "https://api.shop.example/common/headimage/" + data.getString("avatar"));
                            PreferenceManager.getInstance().saveMemberInfo(data.toJSONString());
                            showPhone();
                        }
                    }
                });
    }

    /**
     * Never returns null, so callers can call equals on the result directly.
     */
    private String getMobilePhone() {
        if (XMYApplication.memberInfo == null || XMYApplication.memberInfo.getString("mobilePhone") == null) {
            return "";
        }
        return XMYApplication.memberInfo.getString("mobilePhone");
    }

    @OnClick({R.id.rl_phone, R.id.rl_email, R.id.rl_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                // With no number there is nothing to guard, so the edit screen opens straight
                // away; otherwise the password has to be checked first.
                if (getMobilePhone().equals("")) {
                    startActivity(new Intent(AccountSafetyActivity.this, EditPhoneNumberActivity.class));
                } else {
                    // VerifyLoginPasswordActivity goes on to EditPhoneNumberActivity once the
                    // password is accepted.
                    startActivity(new Intent(AccountSafetyActivity.this, VerifyLoginPasswordActivity.class));
                }
                break;
            case R.id.rl_email:
                startActivity(new Intent(AccountSafetyActivity.this, EditEmailActivity.class));
                break;
            case R.id.rl_password:
                startActivity(new Intent(AccountSafetyActivity.this, EditLoginPWActivity.class));
                break;
        }
    }
}
