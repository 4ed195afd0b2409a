/*
 * Wires the four views of the email edit screen into EditEmailActivity's fields and clears them
 * again. The constructor looks up each view by id under the given root and casts it to the field's
 * type, and unbind drops those references and can succeed only once.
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

public class EditEmailActivity_ViewBinding implements Unbinder {
  private EditEmailActivity target;

  @UiThread
  public EditEmailActivity_ViewBinding(EditEmailActivity target) {
    // Uses the window's decor view as the root, so the views are found only after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditEmailActivity_ViewBinding(EditEmailActivity target, View source) {
    this.target = target;

    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.edt_identify_code = Utils.findRequiredViewAsType(source, R.id.edt_identify_code, "field 'edt_identify_code'", EditText.class);
    target.get_identify_code = Utils.findRequiredViewAsType(source, R.id.get_identify_code, "field 'get_identify_code'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditEmailActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_commit = null;
    target.edt_email = null;
    target.edt_identify_code = null;
    target.get_identify_code = null;
  }
}
