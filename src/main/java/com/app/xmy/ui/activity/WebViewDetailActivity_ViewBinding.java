/*
 * Binds WebViewDetailActivity's WebView and two header views by id, starting from the window's
 * decor view, with no click handlers. unbind clears those three fields and may be called only
 * once.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class WebViewDetailActivity_ViewBinding implements Unbinder {
  private WebViewDetailActivity target;

  @UiThread
  public WebViewDetailActivity_ViewBinding(WebViewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewDetailActivity_ViewBinding(WebViewDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has a different view type.
    target.web_about_us = Utils.findRequiredViewAsType(source, R.id.web_about_us, "field 'web_about_us'", WebView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_about_us = null;
    target.iv_share = null;
    target.iv_more = null;
  }
}
