/*
 * Binds the single WebView of WebViewPrivacyActivity by id and clears it on unbind.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class WebViewPrivacyActivity_ViewBinding implements Unbinder {
  private WebViewPrivacyActivity target;

  @UiThread
  public WebViewPrivacyActivity_ViewBinding(WebViewPrivacyActivity target) {
    // Delegates with the window's decor view as root, so setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewPrivacyActivity_ViewBinding(WebViewPrivacyActivity target, View source) {
    this.target = target;

    target.web_about_us = Utils.findRequiredViewAsType(source, R.id.web_about_us, "field 'web_about_us'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewPrivacyActivity target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_about_us = null;
  }
}
