/*
 * Shows the registration and privacy agreement page from a fixed address in a WebView. initView
 * sets and colours the title, enables JavaScript and zoom, and keeps link taps inside the same
 * WebView. It then loads the page and hides the share and more header buttons.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.app.xmy.R;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;

/**
 * 用户注册协议和隐私协议政策Webview
 */
public class WebViewPrivacyActivity extends BaseActivity {

    @BindView(R.id.web_about_us)
    WebView web_about_us;

    private WebSettings webSettings;

    /**
     * Neither url nor title is reassigned, so initView always loads this address and always uses
     * this title rather than the fallback.
     */
    private String url = "https://m.shop.example/activity/app_yszc";
    private String title = "示例商城隐私协议";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_privacy);
        AppManager.getAppManager().addActivity(this);

        initView();
    }

    private void initView() {

        setBack();

        if (title != null) {
            setTitle(title);
        } else {
            setTitle("用户注册协议和隐私协议政策");
        }

        // Colours the title text black after setTitle has filled it.
        tv_title.setTextColor(getResources().getColor(R.color.black));

        web_about_us = (WebView) findViewById(R.id.web_about_us);
        webSettings = web_about_us.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setSupportZoom(true); //支持缩放
        web_about_us.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        }); // 本地显示
        web_about_us.loadUrl(url);

        // These views are looked up directly because this class binds only the WebView.
        findViewById(R.id.iv_share).setVisibility(View.GONE);
        findViewById(R.id.iv_more).setVisibility(View.GONE);

    }
}
