/*
 * Shows one message received from the list screen and marks it read on the server. onCreate binds
 * the views and reads the DataBean from the "data" extra. initView fills the title, body and
 * formatted time, then POSTs the message id to the mark-read endpoint. A non-200 reply shows the
 * server's message in a dialog, and network errors are ignored.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.MessageBean;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Read from the intent in onCreate; initView dereferences it with no null check, so the
     * launching intent must carry it.
     */
    MessageBean.DataBean data;   //消息详情的Bean类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mes_det_aty);
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        // Same key that MessageActivity uses when it starts this screen.
        data = (MessageBean.DataBean) getIntent().getSerializableExtra("data");
        initView();
    }

    private void initView() {
        setTitle("消息详情");
        setBack();
        tvTitle1.setText(data.getTitle());
        tvContent.setText(data.getBody());
        // addtime is passed to stampToDate, so it must be a string of epoch milliseconds.
        tvTime.setText(stampToDate(data.getAddtime()));

        // Sent after the fields are filled, so the text shows even if the request fails.
        setMessageRead(data.getId());
    }

    /**
     * 时间格式转换 (毫秒时间戳 -> yyyy-MM-dd HH:mm:ss)
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // new Long(s) throws NumberFormatException for null or non-numeric input; the result is
        // formatted in the device's default time zone.
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    private void setMessageRead(int id) {
        JSONObject object = new JSONObject();
        // The id goes out as a string, for example 42 becomes {"msgid":"42"}.
        object.put("msgid", id + "");
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/makeMsgRead?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject object = JSONObject.parseObject(response);
                int resultCode = object.getIntValue("resultCode");
                // Only failures are reported; a 200 reply needs no further action here.
                if (resultCode != 200) {
                    showDialog(object.get("resultMsg").toString());
                }
            }
        });
    }

}
