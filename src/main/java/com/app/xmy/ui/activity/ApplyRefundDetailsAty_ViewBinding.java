/*
 * Assigns ApplyRefundDetailsAty's annotated view fields from the views with matching ids, and
 * clears them again on unbind. Each lookup fails with a message naming the field when the view is
 * absent or of another type.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class ApplyRefundDetailsAty_ViewBinding implements Unbinder {
  private ApplyRefundDetailsAty target;

  @UiThread
  public ApplyRefundDetailsAty_ViewBinding(ApplyRefundDetailsAty target) {
    // Uses the window's decor view as the root, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundDetailsAty_ViewBinding(ApplyRefundDetailsAty target, View source) {
    this.target = target;

    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundDetailsAty target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding can never touch the activity again.
    this.target = null;

    target.tvNo = null;
    target.tvRefund = null;
    target.etPrice = null;
    target.etDesc = null;
    target.btnCommit = null;
    target.ll_price = null;
  }
}
