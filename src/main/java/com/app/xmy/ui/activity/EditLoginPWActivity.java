/*
 * Changes the signed-in user's login password. Three watchers copy the trimmed text of the old,
 * new and confirm fields as the user types. The commit button checks those copies and, if they
 * pass, posts both passwords as JSON with the stored token. A progress dialog covers the request
 * and is hidden on every outcome; on result code 200 the screen closes, otherwise the server's
 * resultMsg is shown.
 */
package com.app.xmy.ui.activity;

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

public class EditLoginPWActivity extends BaseActivity {
    @BindView(R.id.edt_password_old)
    EditText edt_password_old;
    @BindView(R.id.edt_password_new)
    EditText edt_password_new;
    @BindView(R.id.edt_password_confirm)
    EditText edt_password_confirm;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    /**
     * These copies start empty and only the watchers below refresh them, so a field the user never
     * touched is seen as empty.
     */
    private String newPassword = "";
    private String oldPassword = "";
    private String confirm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_login_pw);
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("登录密码");
        setBack();
        edt_password_old.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means leading or trailing spaces never become part of the password that
                // is sent.
                oldPassword = edt_password_old.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_password_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newPassword = edt_password_new.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_password_confirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirm = edt_password_confirm.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: each field non-empty, then
                // confirm equal to new, then length. For example, new "abc12" with a matching
                // confirm passes the equality check and fails on length, since 5 < 6.
                if (oldPassword.equals("")) {
                    toast("旧密码不能为空");
                } else if (newPassword.equals("")) {
                    toast("新密码不能为空！");
                } else if (confirm.equals("")) {
                    toast("确认密码不能为空！");
                } else if (!confirm.equals(newPassword)) {
                    toast("密码输入不一致！");
                } else if (newPassword.length() < 6) {
                    toast("密码位数必须六位以上");
                } else {
                    updatePassword(oldPassword, newPassword);
                }
            }
        });
    }

    /**
     * Sends the request asynchronously, so the callbacks below run later and are where the dialog
     * opened by showProgress gets hidden.
     */
    private void updatePassword(String oldPws, String newPws) {
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("newPassword", newPws);
        jsonObject.put("oldPassword", oldPws);
        // The token header comes from the cached user info, so this request assumes a signed-in
        // user. The body is the JSON object above with keys newPassword and oldPassword.
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/modifyPassword?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only hides the dialog, and the screen stays open
                        // with the entered values.
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject result = JSONObject.parseObject(response);
                        // Success is decided by the resultCode field in the response body, not by
                        // reaching this callback alone.
                        if (result.getIntValue("resultCode") == 200) {
                            toast("密码修改成功");
                            finish();
                        } else {
                            showDialog(result.get("resultMsg").toString());
                        }
                    }
                });
    }
}
