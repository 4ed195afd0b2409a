/*
 * Shows a web order page in a WebView, loaded from a fixed prefix with the current user's uid
 * appended. The host activity is first registered with AppManager. A custom WebViewClient then
 * watches navigation: reaching one home-page address closes activities through AppManager and
 * stops that load, while other links load inside the WebView.
 */
package com.app.xmy.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.base.BaseFragment;
import com.app.xmy.util.AppManager;

public class WebFragment extends BaseFragment {

    @BindView(R.id.web_about_us)
    WebView web_about_us;
    private WebSettings webSettings;
    /**
     * Prefix only; the uid is appended in initView, so uid 42 makes the address end in number=42.
     */
    private String url = "https://pages.store.example/subject/wap_order/wap_order.html?number=";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_web_view_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        AppManager.getAppManager().addActivity(getActivity());

        web_about_us = (WebView) view.findViewById(R.id.web_about_us);
        webSettings = web_about_us.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        web_about_us.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // A WebView holds one WebViewClient at a time, so this client replaces the anonymous one
        // set above and handles all navigation.
        MyWebViewClient wvc = new MyWebViewClient();
        web_about_us.setWebViewClient(wvc);
        Log.d("Lior", url + XMYApplication.getUserInfoBean().toString());
        Log.d("Lior", url + XMYApplication.getUserInfoBean().getUid());
        web_about_us.loadUrl(url + XMYApplication.getUserInfoBean().getUid());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for the home address stops the WebView from loading it. Any other
            // address goes to the default handling, which lets the WebView load it itself.
            boolean flag = true;
            // Reaching the home page closes everything except the main activity
            if (url != null && url.equals("http://mobile.store.example/")) {
                AppManager.getAppManager().finishAllActivity(MainActivity.class);
                flag = false;
            }

            if (flag == false) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on again after each page finishes loading.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }
}
