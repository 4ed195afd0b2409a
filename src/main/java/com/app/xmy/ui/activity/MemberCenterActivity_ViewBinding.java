/*
 * Connects MemberCenterActivity's @BindView fields to their views and clears them again. The
 * one-argument constructor searches the activity's window decor view. Each field is filled by
 * Utils.findRequiredViewAsType, which throws an exception naming the field when an id is missing
 * or has another view type. unbind nulls every field once and refuses a second call.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;
import com.app.xmy.ui.view.ScrollableLayout;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check in unbind relies on it to detect a repeated call.
   */
  private MemberCenterActivity target;

  @UiThread
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    // The decor view is the search root, so a view anywhere in the window's layout is found;
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message if the lookup fails.
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.user_header = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'user_header'", ImageView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class);
    target.user_score = Utils.findRequiredViewAsType(source, R.id.user_score, "field 'user_score'", TextView.class);
    target.btn_sign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btn_sign'", Button.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    target.rb_score = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rb_score'", RadioButton.class);
    target.rb_member = Utils.findRequiredViewAsType(source, R.id.rb_member, "field 'rb_member'", RadioButton.class);
    target.rb_gift = Utils.findRequiredViewAsType(source, R.id.rb_gift, "field 'rb_gift'", RadioButton.class);
    target.rb_kill = Utils.findRequiredViewAsType(source, R.id.rb_kill, "field 'rb_kill'", RadioButton.class);
    target.rb_crazy = Utils.findRequiredViewAsType(source, R.id.rb_crazy, "field 'rb_crazy'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterActivity target = this.target;
    // A second unbind throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the activity's views be released; any code that reads these
    // fields afterwards gets null.
    target.iv_share = null;
    target.iv_more = null;
    target.scrollableLayout = null;
    target.user_header = null;
    target.user_phone = null;
    target.user_score = null;
    target.btn_sign = null;
    target.iv_banner = null;
    target.rb_score = null;
    target.rb_member = null;
    target.rb_gift = null;
    target.rb_kill = null;
    target.rb_crazy = null;
  }
}
