/*
 * Shows a promotional web page inside the app. onCreate and onNewIntent both build the url field
 * from the "url" extra by appending a flag parameter and a token parameter. initView then sets up
 * the WebView and loads that url, and taps on links inside the page go to UrlStart instead of
 * loading in place. The bottom radio buttons either broadcast a tab choice and close this screen,
 * or open the customer service chat, first asking for login when no member info exists. The share
 * button reuses the url field with its token part cut off.
 */
package com.app.xmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.chat.ChatAty;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.UrlStart;

/**
 * 专题活动webView
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_about_us)
    WebView web_about_us;
    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.rb_kf)
    RadioButton rb_kf;

    private WebSettings webSettings;

    /**
     * Once onCreate or onNewIntent has run, this always ends in an &token= parameter, which may be
     * empty; the share handler relies on that suffix being present.
     */
    private String url = "";
    private String title = "";
    String apptype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        AppManager.getAppManager().addActivity(this);

        // A missing extra becomes the text null through string concatenation. Example: an extra of
        // X/activity/7 gives X/activity/7?flag=app at this point.
        url = getIntent().getStringExtra("url") + "?flag=app";
        String token = "";
        //判断当前页面是否专题页面
        if (url.contains("activity")) {
            // A token is added only when the url contains activity and the user has a non-empty
            // token; otherwise token stays empty.
            if (XMYApplication.userInfoBean != null) {
                if (XMYApplication.userInfoBean.getToken() != null && !"".equals(XMYApplication.userInfoBean.getToken())) {
                    token += XMYApplication.getUserInfoBean().getToken();
                }
            }
        }
        // The parameter is appended even when token is empty. X/activity/7 with token T becomes
        // X/activity/7?flag=app&token=T, and with no user it becomes X/activity/7?flag=app&token=.
        url += "&token=" + token;

        // May be null; initView then falls back to a default title.
        title = getIntent().getStringExtra("title");

        initView();
    }

    /**
     * Each tab button sends a broadcast with action 1 and a type extra naming the tab, then
     * finishes this screen: home is 2, classify 1, cart 3, me 4. The customer service button
     * instead stays on this screen.
     */
    @OnClick({R.id.rb_home, R.id.rb_classify, R.id.rb_shop_cart, R.id.rb_me, R.id.rb_kf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_home:
                // 首页
                Intent intent1 = new Intent();
                intent1.putExtra("type", "2");
                intent1.setAction("1");
                sendBroadcast(intent1);
                finish();
                break;
            case R.id.rb_classify:
                //商品分类
                Intent intent2 = new Intent();
                intent2.putExtra("type", "1");
                intent2.setAction("1");
                sendBroadcast(intent2);
                finish();
                break;
            case R.id.rb_shop_cart:
                //购物车
                Intent intent3 = new Intent();
                intent3.putExtra("type", "3");
                intent3.setAction("1");
                sendBroadcast(intent3);
                finish();
                break;
            case R.id.rb_me:
                //我的
                Intent intent4 = new Intent();
                intent4.putExtra("type", "4");
                intent4.setAction("1");
                sendBroadcast(intent4);
                finish();
                break;
            case R.id.rb_kf:
                //客服中心
                rb_kf.setChecked(false);
                // The radio button is unchecked first so it does not stay selected after the tap.
                // Without member info a login prompt is shown, and the method returns before the
                // chat is opened.
                if (XMYApplication.memberInfo == null) {
                    CommonDialog sweetAlertDialog = new CommonDialog(this, "请先登录", false);
                    sweetAlertDialog.setCancelable(true);
                    sweetAlertDialog.setCanceledOnTouchOutside(true);
                    sweetAlertDialog.setConfirmClickListener(
                            new CommonDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonDialog sweetAlertDialog) {
                                    // Confirming clears the stored user, member and AL info and
                                    // broadcasts a logout with isLogin set to 0. It then resets
                                    // the QQ login tap value, opens LoginActivity and closes this
                                    // screen.
                                    PreferenceManager.getInstance().deleteUserInfo();
                                    PreferenceManager.getInstance().deleteMemberInfo();
                                    PreferenceManager.getInstance().deleteALInfo();
                                    Intent in = new Intent("com.app.xmy.logout");
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("isLogin", "0");
                                    in.putExtras(bundle);
                                    WebViewActivity.this.sendBroadcast(in);
                                    PreferenceManager.getInstance().setQQLoginTap(0);
                                    sweetAlertDialog.dismissWithAnimation();
                                    final Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
                                    WebViewActivity.this.startActivity(intent);
                                    WebViewActivity.this.finish();
                                }
                            });
                    sweetAlertDialog.setCancelClickListener(new CommonDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    });
                    sweetAlertDialog.show();
                    return;
                }
                // Reached only when member info exists.
                Intent kfintent = new Intent(this, ChatAty.class);
                startActivity(kfintent);
                break;
        }
    }

    private void initView() {

        setBack();


        if (title != null) {
            setTitle(title);
        } else {
            setTitle("专题活动");
        }

        // The view is looked up again by id. Its click handler shares the url with everything from
        // the last &token= onward removed, so X?flag=app&token=T is shared as X?flag=app.
        iv_share = (LinearLayout) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(url.substring(0, url.lastIndexOf("&token=")));
            }
        });

        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });

        web_about_us = (WebView) findViewById(R.id.web_about_us);
        webSettings = web_about_us.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setSupportZoom(true); //支持缩放
        // This client is replaced by the setWebViewClient call just below, because a WebView holds
        // one client at a time.
        web_about_us.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        }); // 本地显示
        web_about_us.setWebViewClient(new MyWebViewClient());

        web_about_us.loadUrl(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds url from the new intent with the same rules as onCreate, then reloads the
        // existing WebView.
        url = intent.getStringExtra("url") + "?flag=app";
        String token = "";
        //判断当前页面是否专题页面
        if (url.contains("activity")) {
            if (XMYApplication.userInfoBean != null) {
                if (XMYApplication.userInfoBean.getToken() != null && !"".equals(XMYApplication.userInfoBean.getToken())) {
                    token += XMYApplication.getUserInfoBean().getToken();
                }
            }
        }
        url += "&token=" + token;
        web_about_us.loadUrl(url);
    }

    /**
     * Appends ?uid= and the user's uid to the requested url and passes the result to the default
     * handling. getUserInfoBean() must return non-null here.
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
     * Installed on the WebView in initView. Every link the page navigates to goes through
     * UrlStart.start, and returning true stops the WebView from loading it itself.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UrlStart.start(WebViewActivity.this, url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on again after each page load, matching the setting made in
            // initView.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Opens ClassifyMenuListActivity with the shop id as the id extra. The context only sets the
     * intent's source; the activity is started through this screen.
     */
    private void goClassify(String shopId, Context context) {
        Intent intent = new Intent(context, ClassifyMenuListActivity.class);
        intent.putExtra("id", shopId);
        startActivity(intent);
    }

    /**
     * Builds a one-key share panel in which the title, text and site use the app name and the
     * links use path. It adds a QR logo labelled for app download whose click handler does
     * nothing, and turns off SSO during authorization.
     */
    protected void showShare(String path) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr), "扫码下载App", new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl(path);
        oks.setText(getString(R.string.app_name));
        oks.setImageUrl("https://apps.shop.example/img/app_logo.png");
        oks.setUrl(path);
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(path);
        oks.show(WebViewActivity.this);
    }
}
