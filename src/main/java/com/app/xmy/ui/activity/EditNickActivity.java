/*
 * Edits the member's nickname. The field starts from the cached member info, and a watcher keeps
 * nickName equal to its trimmed text. The "完成" action rejects an empty name, then posts the id and
 * name to the update endpoint. On success it fetches the user info again, stores it through
 * PreferenceManager with the avatar expanded to a full address, and closes. One progress dialog
 * spans both requests and is hidden on whichever path ends them.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class EditNickActivity extends BaseActivity {
    @BindView(R.id.edt_nick)
    EditText edt_nick;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick);
        AppManager.getAppManager().addActivity(this);
        // Prefilled from the cached member info; if "name" is absent this is null until the user
        // types.
        nickName = XMYApplication.memberInfo.getString("name");
        initView();
    }

    private void initView() {
        setTitle("修改昵称");
        setBack();

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null test covers a member with no cached name who taps done before typing.
                if (nickName == null || nickName.equals("")) {
                    toast("昵称不能为空！");
                } else {
                    // The member id is read from the cache at tap time and sent with the new name.
                    updateNick(XMYApplication.memberInfo.getString("id"), nickName);
                }
            }
        });

        // The text is set before the watcher is attached, so the prefill does not run the watcher.
        // If the user never edits, the untrimmed cached name is what gets sent.
        edt_nick.setText(nickName);

        edt_nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nickName = edt_nick.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void updateNick(String id, String name) {
        showProgress(true);
        JSONObject params = new JSONObject();
        params.put("id", id);
        params.put("name", name);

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
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog stays visible on success because getUserInfo hides it when
                        // its own request finishes.
                        JSONObject result = JSONObject.parseObject(response);
                        if (result.getIntValue("resultCode") == 200) {
                            getUserInfo();
                        } else {
                            // Only the failure path hides the dialog here, before showing the
                            // server's resultMsg.
                            dialog.hide();
                            showDialog(result.get("resultMsg").toString());
                        }
                    }
                });

    }

    private void getUserInfo() {
        // An empty JSON object is posted, and the token header alone identifies the user.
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
                            // The avatar value from the server is prefixed with the headimage
                            // path, so the saved record holds a full image address instead of the
                            // bare value.
                            data.put("avatar", "https://api.shop.example/common/headimage/" + data.getString("avatar"));
                            // Saving the refreshed record keeps the stored member info in line
                            // with the new name.
                            PreferenceManager.getInstance().saveMemberInfo(data.toJSONString());
                            toast("昵称修改成功");
                            finish();
                        } else {
                            showDialog(result.get("resultMsg").toString());
                        }
                    }
                });

    }
}
