/*
 * Butter Knife view binding for EditPhoneNumberActivity. It finds the four views by id and stores
 * them in the activity's fields, and unbind clears them again. The one-argument constructor
 * searches the window's decor view, so setContentView must already have run.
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

public class EditPhoneNumberActivity_ViewBinding implements Unbinder {
    private EditPhoneNumberActivity target;

    @UiThread
    public EditPhoneNumberActivity_ViewBinding(EditPhoneNumberActivity target) {
        // Uses the whole window as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPhoneNumberActivity_ViewBinding(EditPhoneNumberActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // rather than leaving the field null.
        target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.edt_identify_code = Utils.findRequiredViewAsType(source, R.id.edt_identify_code, "field 'edt_identify_code'", EditText.class);
        target.get_identify_code = Utils.findRequiredViewAsType(source, R.id.get_identify_code, "field 'get_identify_code'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPhoneNumberActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_commit = null;
        target.edt_phone = null;
        target.edt_identify_code = null;
        target.get_identify_code = null;
    }
}
