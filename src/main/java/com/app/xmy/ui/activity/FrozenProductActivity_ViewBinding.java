/*
 * A ButterKnife binder for `iv_title`. The constructor finds the required `ImageView` in the given
 * view, which defaults to the decor view. `unbind` clears both the field and the target.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class FrozenProductActivity_ViewBinding implements Unbinder {
  private FrozenProductActivity target;

  @UiThread
  public FrozenProductActivity_ViewBinding(FrozenProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FrozenProductActivity_ViewBinding(FrozenProductActivity target, View source) {
    this.target = target;

    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrozenProductActivity target = this.target;
    // A second `unbind` finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_title = null;
  }
}
