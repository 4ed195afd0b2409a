/*
 * Binds InvoiceActivity's form: two checkboxes that both pass their clicks to target.onClick, the
 * number and name rows, and their two text fields. The clicked views are also kept in fields of
 * this binder, so unbind can remove their listeners again.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.xmy.R;

/**
 * Binds the views of {@linkplain InvoiceActivity} into its fields and clears them again on unbind.
 */
public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  /**
   * Kept only so unbind can remove the click listener from cb_personal.
   */
  private View viewCbPersonal;

  private View viewCbEnterprise;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are separate calls because the untyped view also gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.cb_personal, "field 'cb_personal' and method 'onClick'");
    target.cb_personal = Utils.castView(view, R.id.cb_personal, "field 'cb_personal'", CheckBox.class);
    viewCbPersonal = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, across all such listeners, so a quick double tap on either box reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_enterprise, "field 'cb_enterprise' and method 'onClick'");
    target.cb_enterprise = Utils.castView(view, R.id.cb_enterprise, "field 'cb_enterprise'", CheckBox.class);
    viewCbEnterprise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_number = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'll_number'", LinearLayout.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.edt_number = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edt_number'", EditText.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_personal = null;
    target.cb_enterprise = null;
    target.ll_number = null;
    target.ll_name = null;
    target.edt_number = null;
    target.edt_name = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the released activity.
    viewCbPersonal.setOnClickListener(null);
    viewCbPersonal = null;

    viewCbEnterprise.setOnClickListener(null);
    viewCbEnterprise = null;
  }
}
