/*
 * Runs a phone-number registration screen. Text watchers copy the phone, SMS code and both
 * password fields into string fields, and button clicks check those strings before any network
 * call. Asking for an SMS code first opens an image-captcha dialog (alert). Its confirm button
 * posts the phone and captcha to the server and, on success, starts a 60-second TimeCount that
 * locks the send button. Registration is a chain of asynchronous OkHttp posts: doRegister, then
 * doLogin, then getUserInfo, which in turn fires getCoupon and getALInfo and saves their results
 * through PreferenceManager and SharedPreferences. A non-200 reply from register, login or user
 * info shows the server's resultMsg instead of moving on.
 */
package com.app.xmy.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.PreferenceManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Validation in onClick reads the mirrored String fields below, not the EditText widgets, so those
 * fields must stay in step with the inputs.
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_identify_code)
    EditText edt_identify_code;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.edt_password_confirm)
    EditText edt_password_confirm;

    /**
     * Each toggle switches its matching password field between masked and plain text when clicked.
     */
    @BindView(R.id.cb_password)
    CheckBox cb_password;
    @BindView(R.id.cb_password_confirm)
    CheckBox cb_password_confirm;
    /**
     * Must be checked before the register button will reach doRegister.
     */
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    /**
     * The send-code button; its text and clickability are set by getCode's callbacks and by
     * TimeCount.
     */
    @BindView(R.id.get_identify_code)
    Button get_identify_code;
    @BindView(R.id.btn_register)
    Button btn_register;

    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;

    /**
     * Each of these holds the trimmed text of its EditText, refreshed by the watchers set up in
     * initView. They start as empty strings, so the checks in onClick can compare against ""
     * before anything is typed.
     */
    private String phoneNumber = "";
    private String identifyCode = "";
    private String password = "";
    private String passwordConfirm = "";
    /**
     * The captcha typed into the alert dialog, sent by getCode under the key imagCode. As a field
     * it keeps its last value across dialog openings until the input changes again.
     */
    private String imageCode = "";

    /**
     * Created once in onCreate and started by getCode only after a successful SMS request.
     */
    private TimeCount time;

    /**
     * Filled in initView and reused both in the captcha image URL and in getCode's deviceid
     * header, so the two requests carry the same value.
     */
    private String deviceId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        // 60000 ms in total with a tick every 1000 ms; each tick shows the whole seconds left, for
        // example 59500 ms shows as 59.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象

        // initView attaches watchers to the layout's EditText fields, so it runs after
        // setContentView.
        initView();
    }

    private void initView() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Read once here; alert and getCode both depend on it being set before the user can click.
        deviceId = DeviceUtils.getUniqueDeviceId();

        // All four watchers share one pattern: after every edit the whole field text, trimmed at
        // both ends, is copied into its String field. For example, a code typed as " 1234 " is
        // stored as "1234".
        edt_identify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the full field, not just the changed range, so the field always matches
                // the current input after each edit.
                identifyCode = edt_identify_code.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneNumber = edt_phone.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password = edt_password.getText().toString().trim();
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
                passwordConfirm = edt_password_confirm.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One handler serves every listed view, and the switch picks the branch by view id.
     */
    @OnClick({R.id.get_identify_code, R.id.btn_register, R.id.tv_login,R.id.login_finish
            ,R.id.cb_password,R.id.cb_password_confirm,R.id.tv_protocol})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.login_finish:
                finish();break;
            case R.id.get_identify_code:
                // Phone checks run in order: empty first, then length. A ten-digit 1380013800
                // fails the length test and never reaches alert. Only the length is checked, so
                // any eleven characters pass.
                if(phoneNumber.equals("")) {
                    toast( "手机号不能为空");
                } else {
                    if(phoneNumber.length() != 11) {
                        toast( "手机号格式有误");
                    } else {
                        // The captcha dialog comes next, not the SMS request; getCode is only
                        // called from that dialog's confirm button.
                        alert();
                    }
                }
                break;
            case R.id.cb_password:
                // A checked box selects PasswordTransformationMethod, which masks the text; an
                // unchecked box selects HideReturnsTransformationMethod, which shows it plainly.
                if(cb_password.isChecked()){
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Spannable spanText = (Spannable)edt_password.getText();
                    // Changing the transformation can move the cursor, so the selection is put
                    // back at the end of the text.
                    Selection.setSelection(spanText, spanText.length());
                }else{
                    edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Spannable spanText = (Spannable)edt_password.getText();
                    Selection.setSelection(spanText, spanText.length());
                }
                break;
            case R.id.cb_password_confirm:
                if(cb_password_confirm.isChecked()){
                    edt_password_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Spannable spanText = (Spannable)edt_password_confirm.getText();
                    Selection.setSelection(spanText, spanText.length());
                }else{
                    edt_password_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Spannable spanText = (Spannable)edt_password_confirm.getText();
                    Selection.setSelection(spanText, spanText.length());
                }
                break;
            case R.id.btn_register:
                // Checks run in a fixed order and stop at the first failure: phone, code, both
                // passwords present, passwords equal, length at least six, agreement box. For
                // example, "abc12" in both fields fails only the length check, while "abc123"
                // passes it. Phone length is not checked again here.
                if(phoneNumber.equals("")) {
                    toast("手机号不能为空");
                } else {
                    if(identifyCode.equals("")) {
                        toast("验证码不能为空");
                    } else {
                        if(passwordConfirm.equals("") || password.equals("")) {
                            toast( "密码不能为空");
                        } else {
                            if(!passwordConfirm.equals(password)) {
                                toast( "两次密码不一致");
                            } else {
                                if(passwordConfirm.length() < 6)
                                    toast("密码位数必须六位以上");
                                else {
                                    if(!cb_agree.isChecked()) {
                                        toast("请阅读并同意注册条款");
                                    } else {
                                        // Passes the trimmed strings; the phone goes out as
                                        // mobilePhone and is later reused as the login name.
                                        doRegister(phoneNumber,password,identifyCode);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_login:
                // Opens the login screen and closes this one, so the two do not stack.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.tv_protocol: {
                Intent intent = new Intent(RegisterActivity.this, WebViewDetailActivity.class);
                // The id extra chooses the page WebViewDetailActivity shows.
                intent.putExtra("id", "7");
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(){
        // Progress shows before the request; onResponse hides the dialog first on every reply, and
        // onError hides it as well.
        showProgress(true);
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("mobilePhone",phoneNumber);
        jsonObject.put("sendType", "1");
        // The body carries the phone, sendType "1" and the captcha text from the dialog.
        jsonObject.put("imagCode",imageCode);


        String url="https://apps.shop.example/user/sendsms";
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", deviceId)
                .addHeader("token", "")
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed request puts the send button back into its resend state so the
                        // user can ask again.
                        dialog.hide();
                        get_identify_code.setText("重新发送");
                        get_identify_code.setClickable(true);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dialog.hide();

                        JSONObject resultJson = JSONObject.parseObject(s);
                        // Only resultCode 200 starts the countdown and locks the button; any other
                        // code leaves the button usable and shows resultMsg. fastjson's
                        // getIntValue gives 0 when the key is missing, which counts as failure.
                        if (resultJson.getIntValue("resultCode") == 200){
                            time.start();
                            get_identify_code.setClickable(false);
                        }else{
                            showDialog(resultJson.getString("resultMsg"));
                        }
                    }
                });
    }

    /**
     * Posts an empty JSON body to the captcha endpoint. On resultCode 200 it opens the captcha
     * dialog through alert, other codes show resultMsg, and a failed request does nothing.
     */
    private void getImageCode(){
        JSONObject jsonObject=new JSONObject();


        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        String url="https://apps.shop.example/user/imageCode?v=1.0";
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", deviceId)
                .addHeader("token", "")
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
                        if (resultJson.getIntValue("resultCode") == 200){
                            alert();
                        }else{
                            showDialog(resultJson.getString("resultMsg"));
                        }
                    }
                });
    }

    /**
     * 注册
     */
    private void doRegister(final String userName, final String password, String code) {
        // The progress dialog stays up across register, login and user info. Errors and non-200
        // replies hide it at each step, while success leaves it for the next request.
        showProgress(true);

        JSONObject jsonObject=new JSONObject();
        jsonObject.put("mobilePhone", userName);
        jsonObject.put("password", password);
        jsonObject.put("code", code);

        String url="https://apps.shop.example/user/register";
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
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

                        JSONObject resultJson = JSONObject.parseObject(s);
                        if (resultJson.getIntValue("resultCode") == 200){
                            // Logs in at once with the same phone and password, passing type 1 and
                            // empty WeChat and QQ ids.
                            doLogin(userName, password, 1, "", "");
                        } else {
                            dialog.hide();
                            showDialog(resultJson.getString("resultMsg"));
                        }
                    }

                });
    }

    /**
     * Builds a fresh dialog on each call, with its own captcha image and input; only imageCode is
     * shared with the rest of the activity.
     */
    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.alert_edit_bid, null);
        final AlertDialog tempDialog = builder.create();

        // The image URL carries deviceId, the same value getCode sends in its deviceid header.
        String url = "https://apps.shop.example/user/imageCode?v=1.0&deviceid=" + deviceId;
        final EditText commonInput = (EditText) view.findViewById(R.id.edt_common);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // Memory and disk caching are both off, so every opening downloads a new image instead of
        // showing the last one; a failed load shows the default banner drawable.
        Glide.with(this).load(url).error(R.mipmap.default_banner).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(image);
        commonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                imageCode = commonInput.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Button confirm = (Button) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty captcha keeps the dialog open with a toast. Otherwise getCode starts
                // and the dialog closes without waiting for the reply.
                if ("".equals(imageCode)){
                    toast("验证码不能为空");
                    return;
                }
                getCode();

                tempDialog.dismiss();
            }
        });
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempDialog.dismiss();
            }
        });
        // Zero spacing on all four sides lets the inflated layout fill the dialog.
        tempDialog.setView(view, 0, 0, 0, 0);
        // Asks for the soft keyboard once the dialog is showing, so the user can type the captcha
        // straight away.
        tempDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager m = (InputMethodManager) RegisterActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                m.showSoftInput(commonInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        tempDialog.show();
    }


    /**
     * 登录
     */
    private void doLogin(String name, String password, int type, String wechatOpenId, String qqOpenId) {
        // org.json's put declares JSONException, hence the outer try; the inner try covers parsing
        // the reply.
        try {
            org.json.JSONObject paramJO = new org.json.JSONObject();
            paramJO.put("name", name);
            paramJO.put("password", password);
            paramJO.put("type", type);
            paramJO.put("wechatOpenId", wechatOpenId);
            paramJO.put("qqOpenId", qqOpenId);

            String url= "https://apps.shop.example/user/login";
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
                            dialog.hide();
                        }

                        @Override
                        public void onResponse(String s, int i) {

                            try {
                                org.json.JSONObject result = new org.json.JSONObject(s);
                                // getInt throws if resultCode is missing or not numeric; that is
                                // caught and only logged.
                                if (result.getInt("resultCode") == 200) {
                                    // The data object is stored as JSON text before getUserInfo
                                    // runs, and getUserInfo is only reached on this success path.
                                    String userInfoStr = result.get("data").toString();
                                    PreferenceManager.getInstance().saveUserInfo(userInfoStr);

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
        // The token header comes from XMYApplication.userInfoBean, read when the request is built.
        JSONObject jsonObject=new JSONObject();
        String url="https://apps.shop.example/user/userInfo";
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

                        // Hidden before parsing, so every reply ends with the dialog hidden.
                        dialog.hide();
                        try {
                            JSONObject resultJson = JSONObject.parseObject(s);
                            if (resultJson.getIntValue("resultCode") == 200){
                                JSONObject data = resultJson.getJSONObject("data");
                                // Replaces the avatar value with the server's head-image path plus
                                // that value; for example, a.png is saved as that path ending in
                                // /a.png.
                                data.put("avatar", "https://apps.shop.example/common/headimage/" + data.getString("avatar"));
                                PreferenceManager.getInstance().saveMemberInfo(data.toJSONString());

                                // Both requests are fired without waiting for them, and their
                                // replies arrive independently of the broadcast and activity
                                // cleanup below.
                                getCoupon();
                                getALInfo();

                                PreferenceManager.getInstance().setFirstLoginTag(true);

                                // Tells broadcast listeners that login happened, with isLogin "1"
                                // in the extras.
                                Intent intent = new Intent("com.app.xmy.login");
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("isLogin", "1");
                                intent.putExtras(bundle);
                                sendBroadcast(intent);

                                // Finishes every open activity except MainActivity, this screen
                                // included.
                                ActivityUtils.finishOtherActivities(MainActivity.class);
                            } else {
                                dialog.hide();
                                showDialog(resultJson.get("resultMsg").toString());
                            }
                        } catch (com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取客服账号信息
     */
    private void getALInfo() {
        // Fetches the customer-service account and saves it in two places: selected keys in
        // SharedPreferences and the whole data object through PreferenceManager.
        JSONObject jsonObject=new JSONObject();
        String url="https://apps.shop.example/user/getim?v=1.0";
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

                        try {
                            JSONObject resultJson = JSONObject.parseObject(s);
                            if (resultJson.getIntValue("resultCode") == 200){
                                JSONObject data = resultJson.getJSONObject("data");
                                JSONObject user = data.getJSONObject("user");

                                String userid = user.getString("userid");
                                String password = user.getString("password");
                                String appkey = user.getString("appkey");
                                String customid = user.getString("customid");

                                // appkey and customid go to the private "alikefu" preferences;
                                // commit writes them synchronously.
                                SharedPreferences.Editor alikefu = getSharedPreferences("alikefu",
                                        Context.MODE_PRIVATE).edit();
                                alikefu.putString("appkey",appkey);
                                alikefu.putString("customid",customid);
                                alikefu.commit();

                                PreferenceManager.getInstance().saveALInfo(data.toJSONString());
                            } else {
                                dialog.hide();
                                showDialog(resultJson.get("resultMsg").toString());
                            }
                        } catch (com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests a coupon and records in the "login" preferences what should be shown about it,
     * through setIsShow.
     */
    private void getCoupon() {
        JSONObject jsonObject=new JSONObject();
        String url="https://apps.shop.example/user/presentCoupon?v=1.0";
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
                        if (resultJson.getIntValue("resultCode") == 200){

                            getIsOneLogin();

                            // showType is 1 when data or its name is missing or empty, and 0 when
                            // a name is present. For example, data {name:"X"} stores isShow true,
                            // isOneLogin 1, showType 0 and msg "X".
                            JSONObject data = resultJson.getJSONObject("data");
                            String name = data != null ? data.getString("name") : null;
                            if (data == null || name == null || "".equals(name)) {
                                setIsShow(true, 1, 1, name);
                            } else {
                                setIsShow(true, 1, 0, name);
                            }
                        }else{
                            // On a non-200 reply the stored isOneLogin chooses showType: the
                            // default 0 gives showType 0, a stored 1 gives showType 1. isShow is
                            // false and the message is fixed.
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
     * 定义一个倒计时的内部类
     *
     *
     */
    class TimeCount extends CountDownTimer {
        /**
         * Takes the total length and the tick interval in milliseconds, as passed from onCreate.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            // Skips the UI update when get_identify_code holds null; otherwise it restores the
            // resend text and makes the button clickable again.
            if(get_identify_code != null) {
                get_identify_code.setText("重新发送");
                get_identify_code.setClickable(true);
            }
        }
        @Override
        public void onTick(long millisUntilFinished){// 计时过程显示

            if(get_identify_code != null) {
                get_identify_code.setClickable(false);
                // Whole seconds by integer division: 59500 ms left shows 59 followed by the resend
                // suffix. The button is locked again on each tick.
                get_identify_code.setText(new StringBuffer().append(millisUntilFinished / 1000)
                        .append("秒后重新发送"));
            }
        }
    }


    /**
     * Reads the isShow flag that setIsShow writes, defaulting to false when it was never written.
     */
    private boolean getIsPush() {
        SharedPreferences showFlag = getSharedPreferences("login",Context.MODE_PRIVATE);
        return showFlag.getBoolean("isShow",false);
    }

    /**
     * Defaults to 0 when no value was written; getCoupon's failure branch uses this to choose
     * showType.
     */
    private int getIsOneLogin() {
        SharedPreferences showFlag = getSharedPreferences("login",Context.MODE_PRIVATE);
        return showFlag.getInt("isOneLogin",0);
    }

    /**
     * Writes all four keys to the "login" preferences in one commit, so they change together;
     * commit blocks until the write is done.
     */
    private void setIsShow(boolean isShow, int isOneLogin, int showType, String msg) {
        SharedPreferences showFlag = getSharedPreferences("login",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = showFlag.edit();
        edit.putBoolean("isShow",isShow);
        edit.putInt("isOneLogin",isOneLogin);
        edit.putInt("showType",showType);
        edit.putString("msg",msg);
        edit.commit();
    }

}
