/*
 * Puts the refund screen's RecyclerView into ApplyRefundAty.recyclerView and empties that field on
 * unbind. The view is looked up by id under the given root, or under the window's decor view.
 * Binding throws if that view is missing or is not a RecyclerView.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

/**
 * Binds the views of {@linkplain ApplyRefundAty} into its fields and clears them again on unbind.
 */
public class ApplyRefundAty_ViewBinding implements Unbinder {
  private ApplyRefundAty target;

  @UiThread
  public ApplyRefundAty_ViewBinding(ApplyRefundAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundAty_ViewBinding(ApplyRefundAty target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.recyclerView = null;
  }
}
