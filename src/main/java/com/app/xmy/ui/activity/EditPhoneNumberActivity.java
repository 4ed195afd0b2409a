/*
 * Binds a mobile number to the signed-in account through three server calls driven by button
 * presses. Pressing the code button checks the typed number and asks verifyBindPhone whether it
 * may be bound. If it may, a dialog shows an image captcha fetched for this device, and confirming
 * the dialog asks sendsms to text a code and starts a 60-second countdown on the button. Pressing
 * commit sends the number and the texted code to bindPhone, and the screen closes on success. Text
 * watchers copy each input box into a field, and every request reads those fields rather than the
 * views.
 */
package com.app.xmy.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class EditPhoneNumberActivity extends BaseActivity {
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_identify_code)
    EditText edt_identify_code;
    @BindView(R.id.get_identify_code)
    Button get_identify_code;

    /**
     * Counts down on get_identify_code after a code has been sent. It is built once in onCreate
     * with a 60 s total and 1 s ticks, and only getCode's success path starts it.
     */
    private TimeCount time;
    /**
     * Trimmed copies of the three input boxes, updated on every change. They start as "" so the
     * empty checks work before anything is typed.
     */
    private String phoneNumber = "";
    private String identifyCode = "";
    private String imageCode = "";
    /**
     * Set once in initView. The captcha image URL and the sendsms deviceid header both carry this
     * same value.
     */
    private String deviceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone_number);
        AppManager.getAppManager().addActivity(this);
        time = new TimeCount(60000, 1000);
        initView();
    }

    private void initView() {
        setTitle("手机验证");
        setBack();

        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Must run before alert or getCode, because both of them read deviceId.
        deviceId = DeviceUtils.getUniqueDeviceId();

        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the view rather than s. Trimming means surrounding spaces are not counted
                // by the length check on the code button.
                phoneNumber = edt_phone.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_identify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                identifyCode = edt_identify_code.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        get_identify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness and length are checked. A 10-character entry is stopped here,
                // while any 11-character entry goes on to isBindNumber.
                if(phoneNumber.equals("")){
                    toast("手机号不能为空");
                    return;
                }
                if(phoneNumber.length()!=11){
                    toast("手机号格式有误");
                    return;
                }

                // The SMS is not requested directly here; the bind check and the captcha dialog
                // come first.
                isBindNumber(phoneNumber);
            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-emptiness of both fields is checked here; the number's length is not.
                if(phoneNumber.equals("")){
                    toast("手机号不能为空");
                    return;
                }

                if(identifyCode.equals("")){
                    toast("验证码不能为空");
                    return;
                }

                bindPhone(phoneNumber,identifyCode);
            }
        });
    }

    /**
     * Requests the SMS code, sending the captcha typed into the dialog and the fixed sendType "3".
     * On resultCode 200 the countdown starts and the button stops taking clicks. Any other code
     * shows the server's resultMsg and leaves the button as it was.
     */
    private void getCode() {
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobilePhone",phoneNumber);
        jsonObject.put("imagCode",imageCode);
        jsonObject.put("sendType","3");
        OkHttpUtils.postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid",deviceId)
                .addHeader("token", "")
                .url("https://api.mall.example/user/sendsms")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the button is relabelled with the resend text and
                        // made clickable again.
                        dialog.hide();
                        get_identify_code.setText("重新发送");
                        get_identify_code.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // fastjson's getIntValue yields 0 when resultCode is absent, so such a
                        // reply takes the else branch.
                        if(jsonObject.getIntValue("resultCode")==200){
                            time.start();
                            get_identify_code.setClickable(false);
                        } else {
                            showDialog(jsonObject.getString("resultMsg"));
                        }
                    }
                });
    }

    /**
     * Sends the number and SMS code along with the user's token. On 200 it shows a success toast
     * and finishes the activity; otherwise it shows resultMsg. XMYApplication.userInfoBean must be
     * non-null here, or building the token header throws.
     */
    private void bindPhone(String phoneNumber, String identifyCode) {
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobilePhone",phoneNumber);
        jsonObject.put("code",identifyCode);
        OkHttpUtils.postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.mall.example/user/bindPhone?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only dialog is hidden on failure. The screen stays open with the typed
                        // values.
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if(jsonObject.getIntValue("resultCode")==200){
                            toast("验证成功");
                            finish();
                        } else {
                            showDialog(jsonObject.getString("resultMsg"));
                        }
                    }
                });
    }

    /**
     * Asks verifyBindPhone whether the number can be bound. A 200 reply opens the captcha dialog
     * through alert, and any other reply shows resultMsg. Like bindPhone, it needs a non-null
     * userInfoBean for the token header.
     */
    private void isBindNumber(String phoneNumber) {
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone",phoneNumber);
        OkHttpUtils.postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.mall.example/user/verifyBindPhone?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if(jsonObject.getIntValue("resultCode")==200){
                            alert();
                        } else {
                            showDialog(jsonObject.getString("resultMsg"));
                        }
                    }
                });
    }

    /**
     * Builds a new dialog on every call, holding an image captcha and a text box. Confirm requires
     * a non-empty imageCode, then calls getCode and dismisses the dialog.
     */
    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View textEntryView = View.inflate(this, R.layout.alert_edit_bid, null);
        final AlertDialog tempDialog = builder.create();
        String url = "https://api.mall.example/user/imageCode?v=1.0"+"&deviceid="+deviceId;
        final EditText commonInput = textEntryView.findViewById(R.id.edt_common);
        ImageView image = textEntryView.findViewById(R.id.image);
        // Memory and disk caching are both off, so each opening fetches a new image instead of
        // showing one loaded earlier.
        Glide.with(this)
                .load(url)
                .error(R.mipmap.default_banner)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(image);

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

        Button confirm = textEntryView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Checks the field filled by the watcher above. getCode sends that same field as
                // imagCode.
                if("".equals(imageCode)){
                    toast("验证码不能为空");
                    return;
                }

                // getCode only starts an asynchronous request, so the dialog closes while the
                // request is still in flight.
                getCode();
                tempDialog.dismiss();
            }
        });

        Button cancel = textEntryView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempDialog.dismiss();
            }
        });

        // Zero spacing places the inflated layout flush against the dialog's edges.
        tempDialog.setView(textEntryView, 0, 0, 0, 0);

        // Asks for the soft keyboard on commonInput once the dialog appears, so the captcha can be
        // typed straight away.
        tempDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(commonInput, 1);
            }
        });

        tempDialog.show();
    }

    /**
     * An inner class, so it can reach get_identify_code. Each tick shows the whole seconds left
     * and keeps the button unclickable; finishing restores the resend label and clickability.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    总计时长,毫秒
         * @param countDownInterval onTick()回调间隔,毫秒
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The view binding's unbind sets get_identify_code to null, so callbacks after that
            // skip the view.
            if (get_identify_code != null) {
                get_identify_code.setText("重新发送");
                get_identify_code.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (get_identify_code != null) {
                get_identify_code.setClickable(false);
                // Integer division drops the fraction: with 59,400 ms left, the label starts with
                // 59.
                get_identify_code.setText(new StringBuffer().append(millisUntilFinished / 1000).append("秒后重新发送"));
            }
        }
    }
}
