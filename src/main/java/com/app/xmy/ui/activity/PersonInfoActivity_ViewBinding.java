/*
 * Binds the person-info screen's views to fields of PersonInfoActivity. The constructor looks up
 * each required view by id under a source view and stores it on the activity, and unbind nulls the
 * same fields again. The two-argument constructor does the work, and the one-argument form passes
 * the activity window's decor view as the source. unbind may run only once per binding: it clears
 * the stored target and throws on a second call.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields to clear. It is null once unbind has run, which is
   * how a repeated unbind is detected.
   */
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view is not of the given class. The layout must therefore contain all fifteen ids with these
    // types.
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.rl_nick = Utils.findRequiredViewAsType(source, R.id.rl_nick, "field 'rl_nick'", RelativeLayout.class);
    target.rl_birth = Utils.findRequiredViewAsType(source, R.id.rl_birth, "field 'rl_birth'", RelativeLayout.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.rl_address_detail = Utils.findRequiredViewAsType(source, R.id.rl_address_detail, "field 'rl_address_detail'", RelativeLayout.class);
    target.rl_account_safety = Utils.findRequiredViewAsType(source, R.id.rl_account_safety, "field 'rl_account_safety'", RelativeLayout.class);
    target.user_header = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'user_header'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_sex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'user_sex'", TextView.class);
    target.user_birth = Utils.findRequiredViewAsType(source, R.id.user_birth, "field 'user_birth'", TextView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class);
    target.user_address = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'user_address'", TextView.class);
    target.user_address_detail = Utils.findRequiredViewAsType(source, R.id.user_address_detail, "field 'user_address_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second call fails the check above rather than
    // running again.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views. This list matches
    // the constructor field for field.
    target.rl_header = null;
    target.rl_sex = null;
    target.rl_phone = null;
    target.rl_nick = null;
    target.rl_birth = null;
    target.rl_address = null;
    target.rl_address_detail = null;
    target.rl_account_safety = null;
    target.user_header = null;
    target.user_name = null;
    target.user_sex = null;
    target.user_birth = null;
    target.user_phone = null;
    target.user_address = null;
    target.user_address_detail = null;
  }
}
