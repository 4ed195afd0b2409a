/*
 * Connects the activity's @BindView fields to their views: the constructor looks up each id under
 * a root view and casts it to the field's type, and unbind sets every field back to null.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;
import com.app.xmy.ui.view.CustomListView;
import com.app.xmy.ui.view.fitler.DropdownButton;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the content set by
    // setContentView and only work after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.collection_list = Utils.findRequiredViewAsType(source, R.id.collection_list, "field 'collection_list'", CustomListView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.db_all = Utils.findRequiredViewAsType(source, R.id.db_all, "field 'db_all'", DropdownButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind throws; target is cleared before the fields, so the binding no longer holds
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collection_list = null;
    target.iv_share = null;
    target.iv_more = null;
    target.tv_number = null;
    target.tv_delete = null;
    target.db_all = null;
  }
}
