/*
 * Binds the goods RecyclerView and the RefreshLayout of ClassifyMenuListActivity by id, from the
 * given root or the window's decor view, and nulls both on unbind. The refresh layout is cast to
 * the RefreshLayout interface, so the view at R.id.refreshLayout must implement it or binding
 * throws.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Binds the tag goods list and the refresh layout around it.
 */
public class ClassifyMenuListActivity_ViewBinding implements Unbinder {
  private ClassifyMenuListActivity target;

  @UiThread
  public ClassifyMenuListActivity_ViewBinding(ClassifyMenuListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyMenuListActivity_ViewBinding(ClassifyMenuListActivity target, View source) {
    this.target = target;

    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyMenuListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a second unbind throws instead of running again.
    this.target = null;

    target.rv_goods = null;
    target.refreshLayout = null;
  }
}
