/*
 * Connects EditLoginPWActivity's three password fields and commit button to their views by id, and
 * clears them on unbind. Each lookup throws if the id is missing under the root or the view has
 * another type, so the layout must contain all four.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class EditLoginPWActivity_ViewBinding implements Unbinder {
  private EditLoginPWActivity target;

  @UiThread
  public EditLoginPWActivity_ViewBinding(EditLoginPWActivity target) {
    // Roots the lookup at the window's decor view, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLoginPWActivity_ViewBinding(EditLoginPWActivity target, View source) {
    this.target = target;

    target.edt_password_old = Utils.findRequiredViewAsType(source, R.id.edt_password_old, "field 'edt_password_old'", EditText.class);
    target.edt_password_new = Utils.findRequiredViewAsType(source, R.id.edt_password_new, "field 'edt_password_new'", EditText.class);
    target.edt_password_confirm = Utils.findRequiredViewAsType(source, R.id.edt_password_confirm, "field 'edt_password_confirm'", EditText.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLoginPWActivity target = this.target;
    // unbind can succeed only once: the target is nulled first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_password_old = null;
    target.edt_password_new = null;
    target.edt_password_confirm = null;
    target.btn_commit = null;
  }
}
