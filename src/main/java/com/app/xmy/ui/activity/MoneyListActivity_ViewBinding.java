/*
 * Fills and releases MoneyListActivity's ListView, share layout and "more" icon fields. The
 * constructor looks up each view by id, either in the activity window's decor view or in a given
 * root view, and assigns it to the target. unbind clears the target reference, nulls the three
 * fields, and throws if it has already run.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;

public class MoneyListActivity_ViewBinding implements Unbinder {
  private MoneyListActivity target;

  @UiThread
  public MoneyListActivity_ViewBinding(MoneyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyListActivity_ViewBinding(MoneyListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the layout lacks this id or the
    // view is not of the stated type.
    target.score_list = Utils.findRequiredViewAsType(source, R.id.score_list, "field 'score_list'", ListView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyListActivity target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.score_list = null;
    target.iv_share = null;
    target.iv_more = null;
  }
}
