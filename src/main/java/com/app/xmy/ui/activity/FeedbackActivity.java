/*
 * Sends user feedback. Two watchers keep trimmed copies of the contact number and the message, the
 * commit button validates them, and feedback posts both to addFeedback. The user's token is
 * attached when one is available, so the request also goes out when no one is logged in. A 200
 * reply shows a toast and closes the screen, any other reply shows the server message, and a
 * network failure shows a retry toast.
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

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_content)
    EditText edt_content;

    /**
     * The "" defaults let the empty checks reject a submit made before anything is typed.
     */
    private String phone = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("反馈");
        setBack();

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

        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = edt_content.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules are checked in order: phone empty, content empty, phone length. Only
                // the first failing rule is reported, so an empty message with a 10-character
                // phone reports the empty message.
                if(phone.equals("")){
                    toast("联系方式不能为空");
                    return;
                }
                if(content.equals("")){
                    toast("内容不能为空");
                    return;
                }
                if(phone.length()!=11){
                    toast("手机号码格式有误");
                    return;
                }
                feedback(phone,content);
            }
        });

    }

    /**
     * Sends an empty token unless a user bean exists with a non-null, non-empty token.
     */
    private void feedback(final String phone, String content) {
        String token = "";
        // The three conditions short-circuit left to right, so a null bean or a null token never
        // reaches equals.
        if(XMYApplication.userInfoBean != null && XMYApplication.userInfoBean.getToken()!= null && !XMYApplication.userInfoBean.getToken().equals("")){
            token = XMYApplication.userInfoBean.getToken();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNum",phone);
        jsonObject.put("content",content);
        OkHttpUtils.postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token",token)
                .url("https://api.mall.example/common/addFeedback?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a toast is shown on failure. The screen stays open with the typed
                        // text, so the user can submit again.
                        toast("提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode")==200){
                            jsonObject.getJSONObject("data");
                            toast("提交成功");
                            finish();
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }
}
