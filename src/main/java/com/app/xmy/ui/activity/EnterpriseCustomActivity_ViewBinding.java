/*
 * Butter Knife view binding for EnterpriseCustomActivity. It fills the share, more, list and
 * banner fields from the inflated layout, and unbind sets them back to null. Binding against the
 * activity alone searches its decor view, so the content view must be set first.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;
import com.app.xmy.ui.view.CustomListView;

public class EnterpriseCustomActivity_ViewBinding implements Unbinder {
    private EnterpriseCustomActivity target;

    @UiThread
    public EnterpriseCustomActivity_ViewBinding(EnterpriseCustomActivity target) {
        // Delegates to the two-argument constructor, using the window's decor view as the search
        // root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterpriseCustomActivity_ViewBinding(EnterpriseCustomActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the field name if the id is absent or the view is of a
        // different class.
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", LinearLayout.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.enterprise_list = Utils.findRequiredViewAsType(source, R.id.enterprise_list, "field 'enterprise_list'", CustomListView.class);
        target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseCustomActivity target = this.target;
        // Clearing target first makes any repeated unbind fail at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_share = null;
        target.iv_more = null;
        target.enterprise_list = null;
        target.iv_banner = null;
    }
}
