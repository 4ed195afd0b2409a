/*
 * Connects ChooseHeaderActivity's grid field to the GridView with id grid_header. When only the
 * activity is given, it searches the window's decor view. unbind sets the field to null; a second
 * call throws IllegalStateException because target has already been cleared.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class ChooseHeaderActivity_ViewBinding implements Unbinder {
  private ChooseHeaderActivity target;

  @UiThread
  public ChooseHeaderActivity_ViewBinding(ChooseHeaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseHeaderActivity_ViewBinding(ChooseHeaderActivity target, View source) {
    this.target = target;

    target.grid_header = Utils.findRequiredViewAsType(source, R.id.grid_header, "field 'grid_header'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseHeaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_header = null;
  }
}
