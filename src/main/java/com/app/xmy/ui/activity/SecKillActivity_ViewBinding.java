/*
 * Binds the views of the SecKillActivity's layout to that activity's fields, and later clears
 * them. The two-argument constructor looks up each view by resource id under a root view, checks
 * its type, and stores it in the matching field of the activity. The one-argument constructor uses
 * the window's decor view as that root. unbind undoes this once, setting the same fields back to
 * null and dropping the held activity, so each binding object goes through a single bind-unbind
 * cycle.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.xmy.R;
import com.app.xmy.ui.view.CustomGridView;
import com.app.xmy.ui.view.countdown.CountdownView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.stx.xhb.pagemenulibrary.IndicatorView;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;

public class SecKillActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from binding until unbind; a null value marks the bindings as already
     * cleared.
     */
    private SecKillActivity target;

    @UiThread
    public SecKillActivity_ViewBinding(SecKillActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window; the content must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecKillActivity_ViewBinding(SecKillActivity target, View source) {
        // Stored before the lookups so that unbind can later reach the same activity.
        this.target = target;

        // Each lookup is required: if the id is missing under source, or the view is not of the
        // given class, ButterKnife throws with the quoted field description in its message, so the
        // layout must contain all of these ids.
        target.cv_discount = Utils.findRequiredViewAsType(source, R.id.cv_discount, "field 'cv_discount'", CountdownView.class);
        target.cv_buy_give = Utils.findRequiredViewAsType(source, R.id.cv_buy_give, "field 'cv_buy_give'", CountdownView.class);
        target.cv_week = Utils.findRequiredViewAsType(source, R.id.cv_week, "field 'cv_week'", CountdownView.class);
        target.kill_list = Utils.findRequiredViewAsType(source, R.id.kill_list, "field 'kill_list'", CustomGridView.class);
        target.grid_discount = Utils.findRequiredViewAsType(source, R.id.grid_discount, "field 'grid_discount'", PageMenuLayout.class);
        target.grid_week_discount = Utils.findRequiredViewAsType(source, R.id.grid_week_discount, "field 'grid_week_discount'", PageMenuLayout.class);
        target.grid_whole_discount = Utils.findRequiredViewAsType(source, R.id.grid_whole_discount, "field 'grid_whole_discount'", PageMenuLayout.class);
        target.ad_banner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'ad_banner'", ConvenientBanner.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", LinearLayout.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
        target.iv_kill = Utils.findRequiredViewAsType(source, R.id.iv_kill, "field 'iv_kill'", ImageView.class);
        // Here the field name differs from the id (discount_img feeds iv_day_img, and week_img
        // feeds iv_week_img); the quoted string names the field, not the id, so an error points at
        // the Java field.
        target.iv_day_img = Utils.findRequiredViewAsType(source, R.id.discount_img, "field 'iv_day_img'", ImageView.class);
        target.iv_week_img = Utils.findRequiredViewAsType(source, R.id.week_img, "field 'iv_week_img'", ImageView.class);
        target.rl_second_kill = Utils.findRequiredViewAsType(source, R.id.rl_second_kill, "field 'rl_second_kill'", RelativeLayout.class);
        target.rl_discount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rl_discount'", RelativeLayout.class);
        // The divider views are bound as plain View with no type check, so a view of any class
        // under these ids is accepted.
        target.divider_discount = Utils.findRequiredView(source, R.id.divider_discount, "field 'divider_discount'");
        target.rl_buy_give = Utils.findRequiredViewAsType(source, R.id.rl_buy_give, "field 'rl_buy_give'", RelativeLayout.class);
        target.rl_week_discount = Utils.findRequiredViewAsType(source, R.id.rl_week_discount, "field 'rl_week_discount'", RelativeLayout.class);
        target.divider_week = Utils.findRequiredView(source, R.id.divider_week, "field 'divider_week'");
        target.rl_whole_discount = Utils.findRequiredViewAsType(source, R.id.rl_whole_discount, "field 'rl_whole_discount'", RelativeLayout.class);
        target.divider_whole = Utils.findRequiredView(source, R.id.divider_whole, "field 'divider_whole'");
        target.pmlAnd = Utils.findRequiredViewAsType(source, R.id.pml_and, "field 'pmlAnd'", PageMenuLayout.class);
        target.indicatorAnd = Utils.findRequiredViewAsType(source, R.id.indicator_and, "field 'indicatorAnd'", IndicatorView.class);
        // The three time labels come from ids time_today_today, time_today_mor and
        // time_today_next, assigned in that order to tvToday, tvMorday and tvHorday.
        target.tvToday = Utils.findRequiredViewAsType(source, R.id.time_today_today, "field 'tvToday'", TextView.class);
        target.tvMorday = Utils.findRequiredViewAsType(source, R.id.time_today_mor, "field 'tvMorday'", TextView.class);
        target.tvHorday = Utils.findRequiredViewAsType(source, R.id.time_today_next, "field 'tvHorday'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version, as CallSuper marks, or the
     * activity's fields stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local and nulls it before clearing, so a second call to unbind
        // sees null and throws instead of clearing twice.
        SecKillActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, so the activity keeps no references to these
        // views after unbinding, and any later use of a field gets null.
        target.cv_discount = null;
        target.cv_buy_give = null;
        target.cv_week = null;
        target.kill_list = null;
        target.grid_discount = null;
        target.grid_week_discount = null;
        target.grid_whole_discount = null;
        target.ad_banner = null;
        target.iv_share = null;
        target.iv_more = null;
        target.iv_title = null;
        target.iv_kill = null;
        target.iv_day_img = null;
        target.iv_week_img = null;
        target.rl_second_kill = null;
        target.rl_discount = null;
        target.divider_discount = null;
        target.rl_buy_give = null;
        target.rl_week_discount = null;
        target.divider_week = null;
        target.rl_whole_discount = null;
        target.divider_whole = null;
        target.pmlAnd = null;
        target.indicatorAnd = null;
        target.tvToday = null;
        target.tvMorday = null;
        target.tvHorday = null;
    }
}
