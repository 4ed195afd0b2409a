/*
 * Binds two toolbar views of CCBPayActivity by id and nulls them on unbind. They are looked up
 * under the window's decor view unless another root is passed. Binding throws if either view is
 * missing or is of the wrong type.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

/**
 * Binds the views of {@linkplain CCBPayActivity} into its fields and clears them again on unbind.
 */
public class CCBPayActivity_ViewBinding implements Unbinder {
  private CCBPayActivity target;

  @UiThread
  public CCBPayActivity_ViewBinding(CCBPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CCBPayActivity_ViewBinding(CCBPayActivity target, View source) {
    this.target = target;

    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    // The iv_share field is typed LinearLayout, not ImageView, so the view with that id in the
    // layout must be a LinearLayout or binding throws.
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCBPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_more = null;
    target.iv_share = null;
  }
}
