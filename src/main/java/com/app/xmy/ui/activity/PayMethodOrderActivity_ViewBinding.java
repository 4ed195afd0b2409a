/*
 * Binds PayMethodOrderActivity's views into its fields and forwards clicks from the pay button and
 * six checkboxes to its one onClick method. The constructor resolves views by resource id in a
 * fixed order and keeps each clickable view in a private field. unbind uses those fields to detach
 * the listeners after nulling every activity field it set. The activity fields are assigned
 * directly from here, so they must be visible within the package.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class PayMethodOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; null means unbind has already run.
   */
  private PayMethodOrderActivity target;

  private View btnPayClickView;
  private View cbAccountPayClickView;
  private View cbWeChatPayClickView;
  private View cbAliPayClickView;
  private View cbUnionPayClickView;
  private View cbGetPayClickView;
  /**
   * Declared last and set after divider_balance in the constructor, but still assigned on every
   * construction that completes.
   */
  private View cbCbbClickView;

  @UiThread
  public PayMethodOrderActivity_ViewBinding(PayMethodOrderActivity target) {
    // Searches from the decor view, so setContentView must have run first or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMethodOrderActivity_ViewBinding(final PayMethodOrderActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent, and castView throws again if the view is
    // not a Button; the one view is stored as a field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayClickView = view;
    // Debounced: a second click arriving before the main thread re-enables clicks is ignored, so a
    // rapid double tap reaches onClick once; the listener captures target, which unbind must
    // release.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_account_pay, "field 'cb_account_pay' and method 'onClick'");
    target.cb_account_pay = Utils.castView(view, R.id.cb_account_pay, "field 'cb_account_pay'", CheckBox.class);
    cbAccountPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_weChat_pay, "field 'cb_weChat_pay' and method 'onClick'");
    target.cb_weChat_pay = Utils.castView(view, R.id.cb_weChat_pay, "field 'cb_weChat_pay'", CheckBox.class);
    cbWeChatPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_ali_pay, "field 'cb_ali_pay' and method 'onClick'");
    target.cb_ali_pay = Utils.castView(view, R.id.cb_ali_pay, "field 'cb_ali_pay'", CheckBox.class);
    cbAliPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_union_pay, "field 'cb_union_pay' and method 'onClick'");
    target.cb_union_pay = Utils.castView(view, R.id.cb_union_pay, "field 'cb_union_pay'", CheckBox.class);
    cbUnionPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_get_pay, "field 'cb_get_pay' and method 'onClick'");
    target.cb_get_pay = Utils.castView(view, R.id.cb_get_pay, "field 'cb_get_pay'", CheckBox.class);
    cbGetPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Display-only views: found and type-checked but given no listener.
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_active_card = Utils.findRequiredViewAsType(source, R.id.tv_active_card, "field 'tv_active_card'", TextView.class);
    target.edt_count = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edt_count'", EditText.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.rl_balance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rl_balance'", RelativeLayout.class);
    // Bound as a plain View, so no class check applies.
    target.divider_balance = Utils.findRequiredView(source, R.id.divider_balance, "field 'divider_balance'");
    // Resolved midway through the plain lookups; if it is missing, the views bound above stay
    // assigned on the activity when the exception leaves the constructor.
    view = Utils.findRequiredView(source, R.id.cb_cbb, "field 'cb_cbb' and method 'onClick'");
    target.cb_cbb = Utils.castView(view, R.id.cb_cbb, "field 'cb_cbb'", CheckBox.class);
    cbCbbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Like divider_balance, accepted as any view type.
    target.view_outer = Utils.findRequiredView(source, R.id.view_outer, "field 'view_outer'");
    target.rl_outer = Utils.findRequiredViewAsType(source, R.id.rl_outer, "field 'rl_outer'", RelativeLayout.class);
    target.tv_pay_mes = Utils.findRequiredViewAsType(source, R.id.tv_pay_mes, "field 'tv_pay_mes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMethodOrderActivity target = this.target;
    // Reading and nulling target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_pay = null;
    target.cb_account_pay = null;
    target.cb_weChat_pay = null;
    target.cb_ali_pay = null;
    target.cb_union_pay = null;
    target.cb_get_pay = null;
    target.tv_order_price = null;
    target.tv_active_card = null;
    target.edt_count = null;
    target.tv_balance = null;
    target.rl_balance = null;
    target.divider_balance = null;
    target.cb_cbb = null;
    target.view_outer = null;
    target.rl_outer = null;
    target.tv_pay_mes = null;

    // Each detached listener captured the activity, so leaving it on a surviving view would keep
    // the activity reachable; all seven fields are non-null here because construction either set
    // them all or threw.
    btnPayClickView.setOnClickListener(null);
    btnPayClickView = null;
    cbAccountPayClickView.setOnClickListener(null);
    cbAccountPayClickView = null;
    cbWeChatPayClickView.setOnClickListener(null);
    cbWeChatPayClickView = null;
    cbAliPayClickView.setOnClickListener(null);
    cbAliPayClickView = null;
    cbUnionPayClickView.setOnClickListener(null);
    cbUnionPayClickView = null;
    cbGetPayClickView.setOnClickListener(null);
    cbGetPayClickView = null;
    cbCbbClickView.setOnClickListener(null);
    cbCbbClickView = null;
  }
}
