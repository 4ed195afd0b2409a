/*
 * Launch screen that fades its root view in and then decides what login state and coupon notice to
 * carry forward before handing off to ADAty. On creation, isOneLogin clears stored user, member
 * and balance data whenever the app version name differs from the one last saved. After the
 * one-second fade, any saved login is reloaded, and getCoupon posts a request whose outcome is
 * written to the "login" preferences. Every callback path, whether error, success or other result
 * code, starts ADAty and finishes this activity.
 */
package com.app.xmy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.StatusbarUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {
    private RelativeLayout rootLayout;
    private static final int sleepTime = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppManager.getAppManager().addActivity(this);
        StatusbarUtils.setTranslucentStatusBar(this);
        // Runs before the animation starts, so stale user data from an older version is removed
        // before onAnimationEnd may reload it.
        isOneLogin();
        rootLayout = (RelativeLayout) findViewById(R.id.splash_root);
        // Fades from 30% to full opacity over the 1000 ms set below, and the rest of the flow
        // waits for onAnimationEnd.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                //判断是否是第一次登录
                if (PreferenceManager.getInstance().getLoginTag()) {
                    PreferenceManager.getInstance().setFirstLoginTag(false);
                    PreferenceManager.getInstance().initUserInfo();//UserInfoBean
                    PreferenceManager.getInstance().initMemberInfo();//MemberInfo
                    PreferenceManager.getInstance().initALInfo();//本地账户余额
                }
                // The next screen opens once the coupon request returns a response or an error.
                getCoupon();
            }
        });
        animation.setDuration(1000);
        rootLayout.startAnimation(animation);
    }
    /**
     * Compares the stored version name with the current one. For example, if "1.2" is stored and
     * the app reports "1.3", it saves "1.3" and deletes the three cached records. An empty current
     * name skips everything.
     */
    private void isOneLogin(){
        SharedPreferences sharedPreferences = getSharedPreferences("isOneLogin", Activity.MODE_PRIVATE);
        String versionCode = sharedPreferences.getString("versionCode", "");
        String appVersionName = MainActivity.getAppVersionName(this);
        if (!appVersionName.isEmpty() && !appVersionName.equals(versionCode)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("versionCode", appVersionName);
            editor.commit();
            PreferenceManager.getInstance().deleteUserInfo();
            PreferenceManager.getInstance().deleteMemberInfo();
            PreferenceManager.getInstance().deleteALInfo();
        }
    }
    /**
     * 领取优惠券
     */
    private void getCoupon() {
        JSONObject jsonObject = new JSONObject();
        // The token stays empty when no userInfoBean exists or its token is null or blank, so the
        // request is still sent, just without a token value.
        String token = "";
        if (XMYApplication.userInfoBean != null) {
            token = XMYApplication.userInfoBean.getToken();
            if (token == null || "".equals(token)) {
                token = "";
            }
        }
        String url = "https://api.shopapp.example/user/presentCoupon?v=1.0";
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", token)
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        startActivity(new Intent(SplashActivity.this, ADAty.class));
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        int resultCode = jsonObject.getIntValue("resultCode");
                        // Both branches write isOneLogin as 1. A later launch therefore reads 1
                        // from getIsOneLogin.
                        if (resultCode == 200) {
                            int isOneLogin=getIsOneLogin();
                            JSONObject data = jsonObject.getJSONObject("data");
                            String msg = data != null ? data.getString("name") : null;
                            // showType becomes 0 when data carries a non-empty name and 1
                            // otherwise, and the name, possibly null, is stored as msg.
                            if (data != null && msg!=null && !"".equals(msg)) {
                                setIsShow(true,1,0,msg);
                            }else{
                                setIsShow(true,1,1,msg);
                            }
                            startActivity(new Intent(SplashActivity.this, ADAty.class));
                            finish();
                        } else {
                            int isOneLogin=getIsOneLogin();
                            // The stored isOneLogin picks showType here. On the first launch the
                            // default 0 gives showType 0, and once it has been stored as 1, later
                            // launches give showType 1.
                            if(isOneLogin==0){
                                setIsShow(false, 1,0,"领取成功");
                            }else{
                                setIsShow(false, 1,1,"领取成功");
                            }
                            startActivity(new Intent(SplashActivity.this, ADAty.class));
                            finish();
                        }
                    }
                });
    }

    private boolean getIsPush() {
        SharedPreferences prefs = getSharedPreferences("login", Activity.MODE_PRIVATE);
        boolean isShow = prefs.getBoolean("isShow", false);
        return isShow;
    }

    private int getIsOneLogin() {
        SharedPreferences prefs = getSharedPreferences("login", Activity.MODE_PRIVATE);
        int isOneLogin = prefs.getInt("isOneLogin",0);
        return isOneLogin;
    }

    /**
     * All four values go to the "login" preferences in one commit, which writes synchronously
     * before ADAty is started.
     */
    private void setIsShow(boolean isShow,int isOneLogin,int showType,String msg) {
        SharedPreferences prefs = getSharedPreferences("login", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isShow", isShow);
        editor.putInt("isOneLogin",isOneLogin);
        editor.putInt("showType",showType);
        editor.putString("msg",msg);
        editor.commit();
    }
}
