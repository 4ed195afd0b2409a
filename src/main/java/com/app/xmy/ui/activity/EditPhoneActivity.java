/*
 * Edits the member's landline number. The field starts from the cached member info, and a watcher
 * keeps phone equal to its trimmed text. On "完成" the value is checked with Validator and posted
 * with the member id to the update endpoint. On success the user info is fetched again and saved
 * through PreferenceManager with the avatar expanded to a full address, and the screen closes. One
 * progress dialog spans both requests.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.Validator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class EditPhoneActivity extends BaseActivity {
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    /**
     * Defaults to empty, so a member with no cached number sees an empty field rather than null.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("修改座机号");
        setBack();
        if (XMYApplication.memberInfo.getString("phone") != null){
            phone = XMYApplication.memberInfo.getString("phone");
        }
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input skips validation and is submitted, so only non-empty text must pass
                // Validator.isTelephone. For example, clearing the field and tapping done posts an
                // empty phone value.
                if (!"".equals(phone) && !Validator.isTelephone(phone)){
                    toast("座机号码格式有误！");
                }else {
                    // updateNick here posts the value under the key phone, together with the
                    // member id.
                    updateNick(XMYApplication.memberInfo.getString("id"), phone);
                }
            }
        });

        // Set before the watcher is attached, so the prefill does not trigger it, and phone keeps
        // the cached value until the user edits.
        edt_phone.setText(phone);
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = edt_phone.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateNick(String id, String s) {
        showProgress(true);
        JSONObject params = new JSONObject();
        params.put("id", id);
        params.put("phone", s);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token",  XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/updateUserInfo?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only hides the dialog and leaves the screen open.
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // On success the dialog is left up, and getUserInfo hides it once the
                        // refreshed record arrives.
                        JSONObject result = JSONObject.parseObject(response);
                        if (result.getIntValue("resultCode") == 200) {
                            getUserInfo();
                        } else {
                            dialog.hide();
                            showDialog(result.get("resultMsg").toString());
                        }
                    }
                });

    }

    private void getUserInfo() {
        // The body is an empty JSON object, and the token header selects the user.
        JSONObject params = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token",  XMYApplication.userInfoBean.getToken())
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
                            // Prefixes the headimage path to the avatar value so the saved record
                            // holds a full image address.
                            data.put("avatar", "https://api.shop.example/common/headimage/" + data.getString("avatar"));
                            // Saving the refreshed record makes the stored member info carry the
                            // new number.
                            PreferenceManager.getInstance().saveMemberInfo(data.toJSONString());
                            toast("信息修改成功");
                            finish();
                        } else {
                            showDialog(result.get("resultMsg").toString());
                        }
                    }
                });

    }
}
