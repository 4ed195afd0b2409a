/*
 * Asks the user to confirm their current login password before moving on to changing the phone
 * number. A text watcher keeps the trimmed field content in oldPassword. The commit button rejects
 * an empty value and otherwise calls updatePassword, which posts it with the user's token. A 200
 * result opens EditPhoneNumberActivity and closes this screen, while any other code shows the
 * server's message.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class VerifyLoginPasswordActivity extends BaseActivity {

    @BindView(R.id.edt_identify_code)
    EditText edt_identify_code;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    private String oldPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login_password);
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("手机验证");
        setBack();
        edt_identify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-reads and trims the whole field on every change, so oldPassword always
                // mirrors the current text without surrounding spaces.
                oldPassword = edt_identify_code.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means an input made only of spaces also counts as empty here.
                if (oldPassword.equals("")) {
                    toast("登录密码不能为空");
                    return;
                }
                updatePassword(oldPassword);
            }
        });
    }

    private void updatePassword(String oldPassword) {
        // The progress state begins here, and dialog.hide runs in both callbacks so it ends
        // whether the request fails or returns.
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        // The password is sent as the single field oldPassword in the JSON body.
        jsonObject.put("oldPassword", oldPassword);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shopapp.example/user/verifyOldPassword?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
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
                        int resultCode = jsonObject.getIntValue("resultCode");
                        // finish after startActivity removes this step from the back stack, so
                        // back from the next screen skips the verification.
                        if (resultCode == 200) {
                            Intent intent = new Intent(VerifyLoginPasswordActivity.this, EditPhoneNumberActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any other result code keeps the user here with the server's
                            // resultMsg shown, so they can retry.
                            String resultMsg = jsonObject.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }
}
