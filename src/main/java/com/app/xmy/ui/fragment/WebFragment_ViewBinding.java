/*
 * Stores the fragment and fills its web_about_us field from the given view. unbind clears the
 * field and the stored fragment, and a second unbind throws IllegalStateException.
 */
package com.app.xmy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

/**
 * Binds the views of {@linkplain WebFragment} into its fields and clears them again on unbind.
 */
public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // Throws when the layout has no web_about_us view or that view is not a WebView.
    target.web_about_us = Utils.findRequiredViewAsType(source, R.id.web_about_us, "field 'web_about_us'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_about_us = null;
  }
}
