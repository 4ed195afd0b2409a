/*
 * Looks up the registration screen's views by id and stores them in the activity's fields. It
 * sends clicks on seven of those views to the activity's single onClick(View), which has to tell
 * them apart by the view it receives. The two-argument constructor does all the work, and unbind()
 * may run only once per binding.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, and a null value marks the binding as already released.
   */
  private RegisterActivity target;

  /**
   * These seven fields each keep one view that got a click listener, so that unbind() can remove
   * the listener after the activity's own fields are cleared.
   */
  private View view2131296371;

  private View view2131296581;

  private View view2131296402;

  private View view2131296405;

  private View view2131297303;

  private View view2131297357;

  private View view2131296859;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The search root is the window's decor view, so this form finds views anywhere in the content
    // and has to run after setContentView, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and castView throws if the view
    // is not a Button, so a layout mismatch fails here when binding rather than later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    view2131296371 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_identify_code = Utils.findRequiredViewAsType(source, R.id.edt_identify_code, "field 'edt_identify_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_identify_code, "field 'get_identify_code' and method 'onClick'");
    target.get_identify_code = Utils.castView(view, R.id.get_identify_code, "field 'get_identify_code'", Button.class);
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_password, "field 'cb_password' and method 'onClick'");
    target.cb_password = Utils.castView(view, R.id.cb_password, "field 'cb_password'", CheckBox.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_password_confirm, "field 'cb_password_confirm' and method 'onClick'");
    target.cb_password_confirm = Utils.castView(view, R.id.cb_password_confirm, "field 'cb_password_confirm'", CheckBox.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edt_password_confirm = Utils.findRequiredViewAsType(source, R.id.edt_password_confirm, "field 'edt_password_confirm'", EditText.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'onClick'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    view2131297357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login_finish gets only a click listener and has no activity field, so unbind() just detaches
    // its listener.
    view = Utils.findRequiredView(source, R.id.login_finish, "method 'onClick'");
    view2131296859 = view;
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
    RegisterActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_register = null;
    target.edt_phone = null;
    target.edt_identify_code = null;
    target.get_identify_code = null;
    target.cb_password = null;
    target.cb_password_confirm = null;
    target.edt_password = null;
    target.edt_password_confirm = null;
    target.cb_agree = null;
    target.tv_login = null;
    target.tv_protocol = null;

    // Each listener captures target, so removing the listeners drops the views' references back to
    // the activity.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
  }
}
