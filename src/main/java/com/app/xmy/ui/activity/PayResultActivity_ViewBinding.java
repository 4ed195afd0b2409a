/*
 * Butter Knife binder that fills PayResultActivity's view fields from its layout and routes taps
 * on the two buttons to the activity's onClick. The constructor looks each view up by id under the
 * source view; unbind reverses this by nulling the fields and removing the button listeners, and
 * may run only once.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PayResultActivity target;

  /**
   * Both clickable views are kept so unbind can remove the listeners set on them.
   */
  private View btnContinuePayView;
  private View btnBackListView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent; the text names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.btn_continue_pay, "field 'btn_continue_pay' and method 'onClick'");
    target.btn_continue_pay = Utils.castView(view, R.id.btn_continue_pay, "field 'btn_continue_pay'", Button.class);
    btnContinuePayView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding the view to
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_list, "field 'btn_back_list' and method 'onClick'");
    target.btn_back_list = Utils.castView(view, R.id.btn_back_list, "field 'btn_back_list'", Button.class);
    btnBackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are found and cast in one step; a different widget type under the id
    // fails here.
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_money = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tv_order_money'", TextView.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_continue_pay = null;
    target.btn_back_list = null;
    target.tv_pay_time = null;
    target.tv_order_number = null;
    target.tv_order_money = null;
    target.tv_pay_money = null;
    target.tv_order_status = null;
    target.tv_notice = null;
    target.iv_share = null;
    target.iv_more = null;

    // Removing the listeners drops their reference to the activity.
    btnContinuePayView.setOnClickListener(null);
    btnContinuePayView = null;
    btnBackListView.setOnClickListener(null);
    btnBackListView = null;
  }
}
