/*
 * Shows a web page whose address and title come from the launching intent, in a WebView built in
 * code and added to a container. initView sets the title, enables zoom and JavaScript, keeps link
 * clicks inside the view, and drives a progress bar from load progress. An absent or empty url
 * hides the page and shows a no-content label instead. onDestroy tears the WebView down and drops
 * the reference.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.app.xmy.R;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;

/**
 * 常见web页面
 */

public class CommonWebViewActivity extends BaseActivity {

    /**
     * Both come from the launching intent; a missing title falls back to an empty title, and a
     * missing url falls back to an empty url.
     */
    private String url = "";
    private String title = "";

    WebView web_about_us;
    LinearLayout ll_container;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_no_content)
    TextView tv_no_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        AppManager.getAppManager().addActivity(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    private void initView() {
        if (title != null) {
            setTitle(title);
        } else {
            setTitle("");
        }
        setBack();
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        // Built with the application context rather than the activity, then placed in
        // ll_container, which destroyWebView empties again.
        web_about_us = new WebView(getApplicationContext());
        ll_container.addView(web_about_us);

        WebSettings webSettings = web_about_us.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);

        web_about_us.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each clicked link in this same view and returning true keeps navigation
                // inside this screen.
                view.loadUrl(url);
                return true;
            }
        });
        if (url == null) {
            url = "";
        }
        web_about_us.loadUrl(url);
        if (url.equals("")) {
            web_about_us.setVisibility(View.GONE);
            tv_no_content.setVisibility(View.VISIBLE);
        } else {
            web_about_us.setVisibility(View.VISIBLE);
            tv_no_content.setVisibility(View.GONE);
        }

        web_about_us.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; below that it stays visible and shows the current
                // percentage.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void destroyWebView() {
        ll_container.removeAllViews();
        // The null check lets the method run again after the reference has been cleared without
        // touching a destroyed view.
        if (web_about_us != null) {
            web_about_us.destroy();
            web_about_us.clearHistory();
            web_about_us.clearCache(true);
            web_about_us.loadUrl("about:blank");
            web_about_us.freeMemory();
            web_about_us = null;
        }
    }
}
