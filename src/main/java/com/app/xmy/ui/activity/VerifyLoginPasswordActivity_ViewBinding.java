/*
 * Keeps a reference to the activity only while it is bound. The constructors find the code-entry
 * field and the commit button by id and store them in the activity's fields. unbind drops those
 * fields and the reference, so a binding can be cleared once and a second unbind throws.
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

/**
 * Binds the views of {@linkplain VerifyLoginPasswordActivity} into its fields and clears them again on unbind.
 */
public class VerifyLoginPasswordActivity_ViewBinding implements Unbinder {
  private VerifyLoginPasswordActivity target;

  @UiThread
  public VerifyLoginPasswordActivity_ViewBinding(VerifyLoginPasswordActivity target) {
    // The window's decor view is the search root, so the ids are found anywhere in the activity's
    // layout; that layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyLoginPasswordActivity_ViewBinding(VerifyLoginPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or names a view of another type; the quoted text
    // names the field in that error.
    target.edt_identify_code = Utils.findRequiredViewAsType(source, R.id.edt_identify_code, "field 'edt_identify_code'", EditText.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyLoginPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.edt_identify_code = null;
    target.btn_commit = null;
  }
}
