/*
 * Changes the member's email through three server calls that hand off to one another. A sent code
 * starts a 60 second countdown that locks the send button. Saving the address and code, when
 * accepted, chains into a reload of the member, which is stored before the screen closes. One
 * progress dialog spans both the save and the reload. All three calls take the token from
 * XMYApplication.userInfoBean, and a resultCode of 100 on the first two logs the user out.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
 * Edits the email: a code is sent to the new address, then the address and the code are saved
 * through user/updateUserInfo, and the user info is reloaded into the stored member info.
 */
public class EditEmailActivity extends BaseActivity {
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.edt_identify_code)
    EditText edt_identify_code;
    @BindView(R.id.get_identify_code)
    Button get_identify_code;

    /**
     * Built in onCreate with 60000 ms in total and 1000 ms between ticks, before any click can
     * start it.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_email);
        AppManager.getAppManager().addActivity(this);
        time = new TimeCount(60000, 1000);
        initView();
    }

    private void initView() {
        setTitle("修改邮箱");
        setBack();

        // Prefills the field only when a stored email exists; otherwise it stays empty.
        if (XMYApplication.memberInfo.getString("email") != null) {
            edt_email.setText(XMYApplication.memberInfo.getString("email"));
        }

        get_identify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code goes to the address typed now, which may differ from the saved one.
                String email = edt_email.getText().toString().trim();
                if (email.equals("")) {
                    toast("邮箱不能为空");
                    return;
                }
                getCode(email);
            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = edt_email.getText().toString().trim();
                String code = edt_identify_code.getText().toString().trim();
                if (email.equals("")) {
                    toast("邮箱不能为空");
                } else if (code.equals("")) {
                    toast("验证码不能为空");
                } else {
                    // The member id is taken from the stored member info; the token goes in the
                    // header.
                    updateEmail(XMYApplication.memberInfo.getString("id"), email, code);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode(String email) {
        // Both callbacks below hide this dialog.
        showProgress(true);
        JSONObject params = new JSONObject();
        params.put("email", email);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/sendEmailCode?v=1.0")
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
                        JSONObject result = JSONObject.parseObject(response);
                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            // The countdown starts and the button stops taking clicks only after
                            // the server accepts; a failed send leaves the button clickable for
                            // another try.
                            time.start();
                            get_identify_code.setClickable(false);
                        } else if (resultCode == 100) {
                            logout();
                        } else {
                            showDialog(result.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * The progress dialog stays up on success and is hidden by getUserInfo.
     */
    private void updateEmail(String id, String email, String code) {
        showProgress(true);
        JSONObject params = new JSONObject();
        params.put("id", id);
        params.put("email", email);
        params.put("code", code);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/updateUserInfo?v=1.0")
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
                        JSONObject result = JSONObject.parseObject(response);
                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            // Reloading makes the stored member info carry the new email, which
                            // initView reads the next time this screen opens.
                            getUserInfo();
                        } else if (resultCode == 100) {
                            dialog.hide();
                            logout();
                        } else {
                            dialog.hide();
                            showDialog(result.get("resultMsg").toString());
                        }
                    }
                });
    }

    private void getUserInfo() {
        // userInfo is sent an empty JSON object, so the token header is the only thing naming the
        // user.
        JSONObject params = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/userInfo")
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
                        JSONObject result = JSONObject.parseObject(response);
                        if (result.getIntValue("resultCode") == 200) {
                            JSONObject data = result.getJSONObject("data");
                            // The stored avatar is the headimage path with the server's value
                            // added to its end; a value a.png ends up as that path followed by
                            // a.png.
                            data.put("avatar", "https://api.shop.example/common/headimage/" + data.getString("avatar"));
                            // The whole reloaded member is saved, not just the email.
                            PreferenceManager.getInstance().saveMemberInfo(data.toJSONString());
                            toast("邮箱修改成功");
                            // finish comes after saveMemberInfo, so the stored member is already
                            // updated when this screen goes.
                            finish();
                        } else {
                            showDialog(result.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * The token is no longer valid: the stored login goes, the logout broadcast tells the open
     * screens, and the login screen opens.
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
        startActivity(new Intent(EditEmailActivity.this, LoginActivity.class));
        // Unlike the list screen's logout, this one closes itself, so back from login does not
        // return here.
        finish();
    }

    /**
     * The 60 second wait before another code can be asked for.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The null check covers a tick or finish that arrives after unbind has cleared the
            // button.
            if (get_identify_code != null) {
                get_identify_code.setText("重新发送");
                // The button becomes clickable again only when the full 60 seconds have run out.
                get_identify_code.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (get_identify_code != null) {
                // Set on every tick, because only onFinish turns clicks back on.
                get_identify_code.setClickable(false);
                // Example: millisUntilFinished of 42300 divided by 1000 gives 42, shown before the
                // wait text.
                get_identify_code.setText(new StringBuffer().append(millisUntilFinished / 1000)
                        .append("秒后重新发送"));
            }
        }
    }
}
