/*
 * Wires PayMethodActivity's views to its fields and routes clicks on the pay button and six
 * checkboxes to the activity's single onClick. The constructor looks up each view by resource id
 * and assigns it into the activity. For each clickable view it also keeps the raw View in a
 * private field so the listener can be removed later. unbind reverses both steps: it nulls every
 * activity field it set, then detaches and drops the seven listeners. The activity fields are
 * assigned directly from this class, so they cannot be private.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class PayMethodActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings are already
   * cleared.
   */
  private PayMethodActivity target;

  /**
   * Raw views that were given click listeners, kept only so unbind can detach them; each is set
   * once in the constructor.
   */
  private View btnPayClickView;
  private View cbAccountPayClickView;
  private View cbWeChatPayClickView;
  private View cbAliPayClickView;
  private View cbCbbClickView;
  private View cbUnionPayClickView;
  private View cbGetPayClickView;

  @UiThread
  public PayMethodActivity_ViewBinding(PayMethodActivity target) {
    // Uses the decor view so lookups cover the whole window; the content must already be inflated,
    // or a required view is not found and an exception is thrown.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMethodActivity_ViewBinding(final PayMethodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and castView throws if
    // the view is not a Button; the same view is then both stored as a field and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayClickView = view;
    // The debouncing listener drops a further click that arrives before the first click's
    // re-enable has run on the main thread, so a quick double tap gives one onClick call; the
    // anonymous class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Each checkbox is bound the same way, so onClick receives the clicked view itself and has to
    // tell the seven sources apart; only clicks are forwarded, not checked-state changes.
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
    view = Utils.findRequiredView(source, R.id.cb_cbb, "field 'cb_cbb' and method 'onClick'");
    target.cb_cbb = Utils.castView(view, R.id.cb_cbb, "field 'cb_cbb'", CheckBox.class);
    cbCbbClickView = view;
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
    // Display-only views from here on: found and type-checked but given no listener.
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_active_card = Utils.findRequiredViewAsType(source, R.id.tv_active_card, "field 'tv_active_card'", TextView.class);
    target.edt_count = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edt_count'", EditText.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.rl_balance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rl_balance'", RelativeLayout.class);
    // No class is passed, so any view type is accepted for this field.
    target.divider_balance = Utils.findRequiredView(source, R.id.divider_balance, "field 'divider_balance'");
    target.view_outer = Utils.findRequiredView(source, R.id.view_outer, "field 'view_outer'");
    target.rl_outer = Utils.findRequiredViewAsType(source, R.id.rl_outer, "field 'rl_outer'", RelativeLayout.class);
    // The field imageShare is filled from id iv_share and must be a LinearLayout; imageMore is
    // filled from iv_more likewise.
    target.imageShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'imageShare'", LinearLayout.class);
    target.imageMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'imageMore'", ImageView.class);
    target.tv_pay_mes = Utils.findRequiredViewAsType(source, R.id.tv_pay_mes, "field 'tv_pay_mes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMethodActivity target = this.target;
    // Clearing target before anything else makes a repeat call throw rather than run a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_pay = null;
    target.cb_account_pay = null;
    target.cb_weChat_pay = null;
    target.cb_ali_pay = null;
    target.cb_cbb = null;
    target.cb_union_pay = null;
    target.cb_get_pay = null;
    target.tv_order_price = null;
    target.tv_active_card = null;
    target.edt_count = null;
    target.tv_balance = null;
    target.rl_balance = null;
    target.divider_balance = null;
    target.view_outer = null;
    target.rl_outer = null;
    target.imageShare = null;
    target.imageMore = null;
    target.tv_pay_mes = null;

    // Each listener holds the activity, so a view outliving this call would otherwise keep it
    // reachable; none of these fields is null here, because the constructor either set all seven
    // or threw.
    btnPayClickView.setOnClickListener(null);
    btnPayClickView = null;
    cbAccountPayClickView.setOnClickListener(null);
    cbAccountPayClickView = null;
    cbWeChatPayClickView.setOnClickListener(null);
    cbWeChatPayClickView = null;
    cbAliPayClickView.setOnClickListener(null);
    cbAliPayClickView = null;
    cbCbbClickView.setOnClickListener(null);
    cbCbbClickView = null;
    cbUnionPayClickView.setOnClickListener(null);
    cbUnionPayClickView = null;
    cbGetPayClickView.setOnClickListener(null);
    cbGetPayClickView = null;
  }
}
