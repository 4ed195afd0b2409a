/*
 * Shows the settings rows and routes their clicks through onClick. The logout button is visible
 * only while XMYApplication.memberInfo is set; the check runs in onResume, so it reflects a login
 * or logout made on another screen. Account safety needs a member, feedback is open to everyone,
 * and logout clears stored login state and broadcasts the change.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.LoginCheckUtils;
import com.app.xmy.util.PreferenceManager;

/**
 * 设置: the account safety screen, feedback (a guest may send it too) and, while a member is
 * logged in, log out. MeFragment opens it for guests too.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.btn_logout)
    Button btn_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        AppManager.getAppManager().addActivity(this);
        setTitle("设置");
        setBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once in onCreate, so a login made after this screen
        // opened shows the button on return.
        btn_logout.setVisibility(XMYApplication.memberInfo != null ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.rl_account_safety, R.id.rl_feedback, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_account_safety:
                // A guest goes through LoginCheckUtils.start instead and never reaches
                // AccountSafetyActivity.
                if (XMYApplication.memberInfo == null) {
                    LoginCheckUtils.start(this);
                    return;
                }
                startActivity(new Intent(SettingActivity.this, AccountSafetyActivity.class));
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
                break;
            case R.id.btn_logout:
                // The same clearing as a resultCode 100 answer: stored user, member and AL data go,
                // and the logout broadcast tells the open screens.
                PreferenceManager.getInstance().deleteUserInfo();
                PreferenceManager.getInstance().deleteMemberInfo();
                PreferenceManager.getInstance().deleteALInfo();
                Intent intent = new Intent("com.app.xmy.logout");
                Bundle bundle = new Bundle();
                bundle.putSerializable("isLogin", "0");
                intent.putExtras(bundle);
                sendBroadcast(intent);
                // Unlike PayMethodActivity's logout, this does not open LoginActivity; it confirms
                // with a toast and closes.
                PreferenceManager.getInstance().setQQLoginTap(0);
                toast("已退出登录");
                finish();
                break;
        }
    }
}
