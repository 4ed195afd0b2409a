/*
 * Signs the user in, then runs a chain in which each step starts the next. A successful user/login
 * saves the returned login. user/userInfo then loads and stores the member, starts the coupon
 * request, sets the first-login tag, broadcasts the login and closes the screen. Phone login
 * starts from the button. WeChat login sends an auth request and waits for message 102 on a
 * Handler this screen puts in XMYApplication.handler for its lifetime. Every step after user/login
 * sends the token from XMYApplication.userInfoBean, so it relies on the login just saved being
 * available there.
 */
package com.app.xmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.PreferenceManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 登录: phone and password (user/login type 1), or WeChat (the code or openId that WXEntryActivity
 * posts as message 102 to XMYApplication.handler, user/login type 2). Then, as RegisterActivity
 * does: user/userInfo saved as the member, the gift coupon, the "com.app.xmy.login" broadcast;
 * the screen then closes, back to the one that opened it.
 */
public class LoginActivity extends BaseActivity {
    /** The same app id WXEntryActivity registers. */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_password)
    EditText edt_password;

    /**
     * Registered in onCreate; used to check that the WeChat client is installed and to send the
     * auth request.
     */
    private IWXAPI api;
    /** XMYApplication.handler as it was before this screen put its own; put back in onDestroy. */
    private Handler previousHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AppManager.getAppManager().addActivity(this);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        previousHandler = XMYApplication.handler;
        // Bound to the main looper, so the callback, which shows the dialog and starts requests,
        // runs on the UI thread whatever thread sends the message.
        XMYApplication.handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 102) {
                // WXEntryActivity sends either the sign-in "code" or, from its user info call,
                // "openId"; whichever came is the WeChat id the login carries.
                Bundle data = msg.getData();
                String openId = data.getString("openId");
                if (openId == null) {
                    openId = data.getString("code");
                }
                showProgress(true);
                // Empty name and password, type 2, and the WeChat id as wechatOpenId; qqOpenId
                // stays empty.
                doLogin("", "", 2, openId, "");
                // true marks 102 as handled. Any other message returns false and falls through to
                // the Handler's own handleMessage, which does nothing by default.
                return true;
            }
            return false;
        });
        setTitle("登录");
        setBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts back whatever handler was set when this screen opened, so messages no longer reach
        // this screen once it is gone.
        XMYApplication.handler = previousHandler;
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phoneNumber = edt_phone.getText().toString().trim();
                String password = edt_password.getText().toString().trim();
                if (phoneNumber.equals("")) {
                    toast("手机号不能为空");
                } else if (password.equals("")) {
                    toast("密码不能为空");
                } else {
                    showProgress(true);
                    // Type 1 with empty third-party ids means a phone and password login.
                    doLogin(phoneNumber, password, 1, "", "");
                }
                break;
            case R.id.tv_register:
                // Register replaces this screen rather than opening on top of it.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                finish();
                break;
            case R.id.tv_wechat:
                // Without the WeChat client no request is sent, so message 102 never arrives.
                if (!api.isWXAppInstalled()) {
                    toast("您还未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // WeChat returns state unchanged in its auth response, so the reply can be matched
                // to this request.
                req.state = "xmy_wx_login";
                api.sendReq(req);
                break;
        }
    }

    /**
     * 登录
     */
    private void doLogin(String name, String password, int type, String wechatOpenId, String qqOpenId) {
        try {
            // Uses org.json, whose put can throw the checked JSONException caught at the end of
            // this method.
            org.json.JSONObject paramJO = new org.json.JSONObject();
            paramJO.put("name", name);
            paramJO.put("password", password);
            paramJO.put("type", type);
            paramJO.put("wechatOpenId", wechatOpenId);
            paramJO.put("qqOpenId", qqOpenId);

            String url = "https://apps.shop.example/user/login";
            OkHttpUtils
                    .postString()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .addHeader("deviceid", "")
                    .addHeader("token", "")
                    .url(url)
                    .content(paramJO.toString())
                    .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // A network failure only hides the dialog; the user stays on this
                            // screen and can try again.
                            dialog.hide();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            try {
                                org.json.JSONObject result = new org.json.JSONObject(s);
                                if (result.getInt("resultCode") == 200) {
                                    String userInfoStr = result.get("data").toString();
                                    // Saved first, because getUserInfo sends the token from this
                                    // stored login.
                                    PreferenceManager.getInstance().saveUserInfo(userInfoStr);

                                    // The dialog stays up into getUserInfo, which hides it in both
                                    // of its callbacks.
                                    getUserInfo();
                                } else {
                                    dialog.hide();
                                    showDialog(result.get("resultMsg").toString());
                                }
                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        String url = "https://apps.shop.example/user/userInfo";
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Hidden before parsing, so the dialog goes whatever the answer holds.
                        dialog.hide();
                        try {
                            JSONObject resultJson = JSONObject.parseObject(s);
                            if (resultJson.getIntValue("resultCode") == 200) {
                                JSONObject data = resultJson.getJSONObject("data");
                                // Stores the avatar as the headimage path with the server's value
                                // added to its end, as EditEmailActivity does.
                                data.put("avatar", "https://apps.shop.example/common/headimage/" + data.getString("avatar"));
                                PreferenceManager.getInstance().saveMemberInfo(data.toJSONString());

                                // Not awaited: the screen can close before the coupon answer
                                // arrives, and that answer only writes the "login" preferences.
                                getCoupon();

                                PreferenceManager.getInstance().setFirstLoginTag(true);

                                Intent intent = new Intent("com.app.xmy.login");
                                Bundle bundle = new Bundle();
                                // "1" is the logged-in value; logout broadcasts "0" under the same
                                // isLogin key.
                                bundle.putSerializable("isLogin", "1");
                                intent.putExtras(bundle);
                                sendBroadcast(intent);

                                // The screens that open this one reload on onResume, so it just
                                // closes back to them.
                                finish();
                            } else {
                                // The login saved from user/login stays stored when this step
                                // fails.
                                showDialog(resultJson.get("resultMsg").toString());
                            }
                        } catch (com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the gift coupon with the login token; MainActivity shows it from the "login" flags.
     */
    private void getCoupon() {
        JSONObject jsonObject = new JSONObject();
        String url = "https://apps.shop.example/user/presentCoupon?v=1.0";
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        JSONObject resultJson = JSONObject.parseObject(s);
                        if (resultJson.getIntValue("resultCode") == 200) {
                            JSONObject data = resultJson.getJSONObject("data");
                            // Example: a 200 answer with data name "X" stores isShow true,
                            // showType 0, msg "X"; a 200 answer without a name stores showType 1
                            // and the name, possibly null, as msg.
                            String name = data != null ? data.getString("name") : null;
                            if (data == null || name == null || "".equals(name)) {
                                setIsShow(true, 1, 1, name);
                            } else {
                                setIsShow(true, 1, 0, name);
                            }
                        } else {
                            // On a non-200 answer isShow is false. showType mirrors the stored
                            // isOneLogin: 0 before any coupon answer has been stored, 1 after.
                            if (getIsOneLogin() == 0) {
                                setIsShow(false, 1, 0, "领券成功");
                            } else {
                                setIsShow(false, 1, 1, "领券成功");
                            }
                        }
                    }
                });
    }

    /**
     * Returns 0 until setIsShow has run once, since only setIsShow writes isOneLogin and it always
     * writes 1 here.
     */
    private int getIsOneLogin() {
        SharedPreferences showFlag = getSharedPreferences("login", Context.MODE_PRIVATE);
        return showFlag.getInt("isOneLogin", 0);
    }

    private void setIsShow(boolean isShow, int isOneLogin, int showType, String msg) {
        SharedPreferences showFlag = getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = showFlag.edit();
        edit.putBoolean("isShow", isShow);
        edit.putInt("isOneLogin", isOneLogin);
        edit.putInt("showType", showType);
        edit.putString("msg", msg);
        // commit writes synchronously, so the flags are stored when this returns; its boolean
        // result is not read.
        edit.commit();
    }
}
