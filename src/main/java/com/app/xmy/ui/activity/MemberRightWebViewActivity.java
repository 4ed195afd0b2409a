/*
 * Shows one member-benefit text. onCreate reads the weight extra sent by MemberCenterActivity's
 * benefit buttons, initView sets up the WebView and its progress bar, and getContent posts that
 * weight with the user's token. On resultCode 200 the returned name becomes the screen title and
 * the desc HTML is loaded into the WebView, or tv_no_content is shown when desc is empty; other
 * codes show resultMsg in a dialog.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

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

/**
 * 会员权益
 */

public class MemberRightWebViewActivity extends BaseActivity {
    @BindView(R.id.web_about_us)
    WebView web_about_us;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_no_content)
    TextView tv_no_content;

    /**
     * Replaced in onCreate by the weight extra, which is "1" to "5" when opened from
     * MemberCenterActivity.
     */
    private String weight = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_member);
        AppManager.getAppManager().addActivity(this);
        weight = getIntent().getStringExtra("weight");
        initView();
    }

    private void initView() {
        setBack();
        WebSettings settings = web_about_us.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        web_about_us.setWebViewClient(new WebViewClient() {
            // Returning true after loadUrl keeps every followed link inside this WebView instead
            // of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web_about_us.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at exactly 100 and shows again with the new value on any lower
                // report, for example when a followed link starts a new load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        getContent(weight);
    }

    // 根据等级获取文案
    private void getContent(String level) {
        JSONObject jsonObject = new JSONObject();
        // weight is the only body field; the token header identifies the user.
        jsonObject.put("weight", level);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.mall.example/activity/memberRight?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String desc = data.getString("desc");
                            String title = data.getString("name");
                            setTitle(title);
                            // Visibility follows desc: null or empty shows tv_no_content, anything
                            // else shows the WebView; the load below runs in both cases.
                            if(desc != null && !"".equals(desc)) {
                                web_about_us.setVisibility(View.VISIBLE);
                                tv_no_content.setVisibility(View.GONE);
                            }else {
                                web_about_us.setVisibility(View.GONE);
                                tv_no_content.setVisibility(View.VISIBLE);
                            }
                            // With a null base URL the HTML has no origin, so relative links
                            // inside desc have nothing to resolve against.
                            web_about_us.loadDataWithBaseURL(null, desc, "text/html", "UTF-8", null);
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }
}
