/*
 * Finds the views of AccountSafetyActivity in the given root, stores tv_phone into the activity
 * and routes clicks on the three rows to target.onClick. unbind reverses all of this and may run
 * only once.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.xmy.R;

/**
 * Binds the views of {@linkplain AccountSafetyActivity} into its fields, routes its rows to
 * target.onClick, and clears both again on unbind.
 */
public class AccountSafetyActivity_ViewBinding implements Unbinder {
  private AccountSafetyActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View viewRlPhone;

  private View viewRlEmail;

  private View viewRlPassword;

  @UiThread
  public AccountSafetyActivity_ViewBinding(AccountSafetyActivity target) {
    // Searches the whole window, so the layout must already be set, that is, after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafetyActivity_ViewBinding(final AccountSafetyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or has another type.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onClick'");
    viewRlPhone = view;
    // The debouncing listener drops further clicks until the main thread has run the re-enable it
    // posts, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email, "method 'onClick'");
    viewRlEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onClick'");
    viewRlPassword = view;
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
    AccountSafetyActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;

    viewRlPhone.setOnClickListener(null);
    viewRlPhone = null;

    viewRlEmail.setOnClickListener(null);
    viewRlEmail = null;

    viewRlPassword.setOnClickListener(null);
    viewRlPassword = null;
  }
}
