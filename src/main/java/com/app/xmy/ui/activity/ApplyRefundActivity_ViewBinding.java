/*
 * Binds the five views marked in ApplyRefundActivity: the image grid, the submit button and three
 * text fields. Each is looked up by id under a root view and assigned to the activity's field. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first. unbind nulls every bound field and the stored target, and a second call throws.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  private ApplyRefundActivity target;

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view is
    // of another type.
    target.recycle_add_image = Utils.findRequiredViewAsType(source, R.id.recycle_add_image, "field 'recycle_add_image'", RecyclerView.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.edt_order_number = Utils.findRequiredViewAsType(source, R.id.edt_order_number, "field 'edt_order_number'", EditText.class);
    target.edt_money = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edt_money'", EditText.class);
    target.edt_describe = Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'edt_describe'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind be detected by the null check above.
    this.target = null;

    target.recycle_add_image = null;
    target.btn_commit = null;
    target.edt_order_number = null;
    target.edt_money = null;
    target.edt_describe = null;
  }
}
