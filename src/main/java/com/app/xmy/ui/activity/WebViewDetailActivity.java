/*
 * Shows an about-us detail page whose HTML comes from a server request rather than from a url.
 * onCreate reads the id extra, and initView sets up the WebView with the share and more buttons
 * hidden. gotoAboutUsDetail then posts a request carrying the id. On a 200 result code it sets the
 * title and renders the returned content in the WebView; any other code shows the server message.
 * The WebView stays empty until the response arrives.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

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
 * 关于我们详情webView
 */
public class WebViewDetailActivity extends BaseActivity {

    @BindView(R.id.web_about_us)
    WebView web_about_us;
    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    private WebSettings webSettings;

    /**
     * Sent as the id query parameter. A missing extra leaves it null, which appears as the text
     * null in the request address.
     */
    private String id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_new);
        AppManager.getAppManager().addActivity(this);

        id = getIntent().getStringExtra("id");

        initView();

        gotoAboutUsDetail();
    }


    /**
     * 获取关于我们详情
     */
    private void gotoAboutUsDetail() {
        // The body is an empty JSON object; the id travels in the query string. The token header
        // carries the user token, or an empty string when there is no user.
        showProgress(true);
        JSONObject json = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shop.example/common/gotoAboutUsDetail?id=" + id)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(json.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the dialog is hidden; the WebView keeps whatever it was
                        // showing.
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String str, int id) {
                        dialog.hide();
                        // The callback's id parameter is the library's request id and shadows the
                        // field. A resultCode of 200 loads data.content as HTML with an empty base
                        // URL; any other value shows resultMsg in a dialog.
                        JSONObject object = JSONObject.parseObject(str);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject data = object.getJSONObject("data");
                            String content = data.getString("content");
                            String title = data.getString("title");
                            setTitle(title);
                            web_about_us.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);

                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }


    private void initView() {

        setBack();

        iv_share = (LinearLayout) findViewById(R.id.iv_share);
        // The share click does nothing, and both header buttons are hidden a few lines below.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });

        iv_share.setVisibility(View.GONE);
        iv_more.setVisibility(View.GONE);


        web_about_us = (WebView) findViewById(R.id.web_about_us);
        webSettings = web_about_us.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setSupportZoom(true); //支持缩放
        // Links tapped inside the rendered HTML load in this same WebView.
        web_about_us.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        }); // 本地显示
    }


    /**
     * Appends ?uid= and the user's uid to the requested url before the default handling;
     * getUserInfoBean() must be non-null.
     */
    private class TestWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //在链接后附加用户uid
            String end = "?uid=" + XMYApplication.getUserInfoBean().getUid();
            return super.shouldOverrideUrlLoading(view, url + end);
        }
    }

    /**
     * Loads every requested url in the same WebView and turns JavaScript back on after each page.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Shares path with the app name as title, text and site, plus a fixed logo image url.
     */
    protected void showShare(String path) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl(path);
        oks.setText(getString(R.string.app_name));
        oks.setImageUrl("https://apps.shop.example/img/app_logo.png");
        oks.setUrl(path);
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(path);
        oks.show(WebViewDetailActivity.this);
    }
}
