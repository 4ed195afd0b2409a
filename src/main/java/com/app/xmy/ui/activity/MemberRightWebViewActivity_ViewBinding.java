/*
 * Assigns MemberRightWebViewActivity's three bound views from the window decor view, throwing if
 * any id is missing or has the wrong type. unbind nulls them and may be called only once.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class MemberRightWebViewActivity_ViewBinding implements Unbinder {
  private MemberRightWebViewActivity target;

  @UiThread
  public MemberRightWebViewActivity_ViewBinding(MemberRightWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberRightWebViewActivity_ViewBinding(MemberRightWebViewActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_no_content = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tv_no_content'", TextView.class);
    target.web_about_us = Utils.findRequiredViewAsType(source, R.id.web_about_us, "field 'web_about_us'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRightWebViewActivity target = this.target;
    // target doubles as the bound/unbound flag, so a second unbind throws instead of clearing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tv_no_content = null;
    target.web_about_us = null;
  }
}
