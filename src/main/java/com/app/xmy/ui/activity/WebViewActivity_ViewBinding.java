/*
 * Connects WebViewActivity's annotated fields and click handler to the views in its layout, and
 * disconnects them again. The constructor finds each required view by id and stores it in the
 * activity field. For the five bottom buttons it also installs a listener that forwards to the
 * activity's onClick. Those button views are kept here so unbind can remove the listeners and drop
 * every reference.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WebViewActivity target;

  private View viewRbKf;

  private View viewRbHome;

  private View viewRbClassify;

  private View viewRbShopCart;

  private View viewRbMe;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    // Required lookups throw if the view is missing or has another type, naming the field in the
    // message.
    target.web_about_us = Utils.findRequiredViewAsType(source, R.id.web_about_us, "field 'web_about_us'", WebView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_kf, "field 'rb_kf' and method 'onClick'");
    target.rb_kf = Utils.castView(view, R.id.rb_kf, "field 'rb_kf'", RadioButton.class);
    viewRbKf = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_home, "method 'onClick'");
    viewRbHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_classify, "method 'onClick'");
    viewRbClassify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_shop_cart, "method 'onClick'");
    viewRbShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_me, "method 'onClick'");
    viewRbMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_about_us = null;
    target.iv_share = null;
    target.iv_more = null;
    target.rb_kf = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewRbKf.setOnClickListener(null);
    viewRbKf = null;
    viewRbHome.setOnClickListener(null);
    viewRbHome = null;
    viewRbClassify.setOnClickListener(null);
    viewRbClassify = null;
    viewRbShopCart.setOnClickListener(null);
    viewRbShopCart = null;
    viewRbMe.setOnClickListener(null);
    viewRbMe = null;
  }
}
