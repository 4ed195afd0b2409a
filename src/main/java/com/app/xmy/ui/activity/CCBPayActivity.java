/*
 * Hosts a payment page in a WebView. It loads the address from the "html" extra and watches each
 * navigation. When an address containing "SUCCESS=Y" is about to load, it sets result code 200 and
 * finishes, which tells a caller that started it for a result that payment succeeded. A progress
 * bar follows the page load and disappears at 100.
 */
package com.app.xmy.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.app.xmy.R;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;

public class CCBPayActivity extends BaseActivity {
    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    private WebView      webView;
    private ProgressBar  progressBar;
    private String       url;
    private ProgressDialog dialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccbpay);
        setBack();
        setTitle("龙支付");

        // Registers with AppManager so the activity can be closed together with others it tracks.
        AppManager.getAppManager().addActivity(this);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
        dialog = new ProgressDialog(this);
        dialog.setMessage("支付数据加载中");
        // Passed straight to loadUrl; a missing extra leaves it null.
        url = getIntent().getStringExtra("html");
        WebSettings settings  = webView.getSettings();
        // Scripts run for the payment page, while file access stays off.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        //设置webview的加载模式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // A wide viewport with overview mode fits the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 设置内置的缩放控件显示
        settings.setBuiltInZoomControls(true);
        // 隐藏缩放控件
        settings.setDisplayZoomControls(false);

         iv_more.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 fxPopWindow.showPopupWindow(iv_more);
             }
         });
         iv_share.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 showShare();
             }
         });
        webView.requestFocusFromTouch();
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the success address; other
                // addresses return false and load normally.
                if (url.contains("SUCCESS=Y")) {
                    // 200 is this screen's own success code, distinct from RESULT_OK (-1).
                    setResult(200);
                    CCBPayActivity.this.finish();
                    return true;
                }
                return false;
            }

        });

        // 设置setWebChromeClient对象
        webView.setInitialScale(100);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Below 100 the bar is shown, and at 100 it is hidden; the visibility checks skip
                // redundant changes.
                if (newProgress < 100) {
                    if (progressBar.getVisibility() != View.VISIBLE) progressBar.setVisibility(View.VISIBLE);
                } else if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


}
