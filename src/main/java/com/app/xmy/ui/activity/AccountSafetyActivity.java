package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;

/**
 * 账户安全: the member's phone number (change it after checking the login password, or bind one
 * when there is none) and the login password.
 */
public class AccountSafetyActivity extends BaseActivity {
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
        // Read again on each return, from the member info the screens last saved (binding a phone
        // saves none; user/userInfo, e.g. on the Me tab, brings the new number).
        String phone = getMobilePhone();
        tv_phone.setText(phone.equals("") ? "未绑定" : phone);
    }

    private String getMobilePhone() {
        if (XMYApplication.memberInfo == null || XMYApplication.memberInfo.getString("mobilePhone") == null) {
            return "";
        }
        return XMYApplication.memberInfo.getString("mobilePhone");
    }

    @OnClick({R.id.rl_phone, R.id.rl_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                if (getMobilePhone().equals("")) {
                    startActivity(new Intent(AccountSafetyActivity.this, EditPhoneNumberActivity.class));
                } else {
                    // VerifyLoginPasswordActivity goes on to EditPhoneNumberActivity once the
                    // password is accepted.
                    startActivity(new Intent(AccountSafetyActivity.this, VerifyLoginPasswordActivity.class));
                }
                break;
            case R.id.rl_password:
                startActivity(new Intent(AccountSafetyActivity.this, EditLoginPWActivity.class));
                break;
        }
    }
}
