/*
 * Binds the views of GoodsDetailActivity's layout to its fields by resource id and routes taps on
 * four of those views to the activity's onClick. Each lookup is required: if a view with that id
 * is missing or has the wrong type, the lookup throws and the error names the field. This lets a
 * broken layout fail at bind time, not later as a null field. The constructor has to run after the
 * activity's content view is set. unbind is the reverse step and must run once: it nulls every
 * bound field and removes the four click listeners so the views no longer hold the activity.
 */
package com.app.xmy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.xmy.R;
import com.app.xmy.ui.view.GradationScrollView;
import com.app.xmy.ui.view.SlideDetailsLayout;
import com.app.xmy.ui.view.TagTextView;
import com.app.xmy.ui.view.countdown.CountdownView;
import com.app.xmy.ui.view.flowlayout.TagFlowLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * Provides unbinding from instances of {@linkplain GoodsDetailActivity}.
 *
 * @see GoodsDetailActivity
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private GoodsDetailActivity target;

  /**
   * The four views that have click listeners are kept here only so unbind can detach those
   * listeners again.
   */
  private View viewGoodsName;

  private View viewSpecArrow;

  private View viewSpecInfo;

  /**
   * ll_goto gets a click listener but has no matching field on the activity, so this is its only
   * reference.
   */
  private View viewLlGoto;

  /**
   * Uses the window's decor view as the lookup root so that every view in the activity's content
   * can be found. The content view must already be set, or each required lookup will throw.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; passing a narrower view limits the lookups to that
   * subtree.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, so the same instance gets the
    // cast and the listener.
    View view;
    // findRequiredViewAsType finds the id under source and casts it to the given class, throwing
    // IllegalStateException with the quoted field description when either step fails.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", GradationScrollView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.iv_back_bg = Utils.findRequiredViewAsType(source, R.id.iv_back_bg, "field 'iv_back_bg'", ImageView.class);
    target.iv_back_gray = Utils.findRequiredViewAsType(source, R.id.iv_back_gray, "field 'iv_back_gray'", ImageView.class);
    target.iv_share_bg = Utils.findRequiredViewAsType(source, R.id.iv_share_bg, "field 'iv_share_bg'", ImageView.class);
    target.iv_share_gray = Utils.findRequiredViewAsType(source, R.id.iv_share_gray, "field 'iv_share_gray'", ImageView.class);
    target.iv_more_bg = Utils.findRequiredViewAsType(source, R.id.iv_more_bg, "field 'iv_more_bg'", ImageView.class);
    target.iv_more_gray = Utils.findRequiredViewAsType(source, R.id.iv_more_gray, "field 'iv_more_gray'", ImageView.class);
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.wv_detail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wv_detail'", WebView.class);
    target.tv_add_shop_cart = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_cart, "field 'tv_add_shop_cart'", TextView.class);
    target.tv_buy_now = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'tv_buy_now'", TextView.class);
    target.tv_shopping_cart = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart, "field 'tv_shopping_cart'", TextView.class);
    target.tv_cart_number = Utils.findRequiredViewAsType(source, R.id.tv_cart_number, "field 'tv_cart_number'", TextView.class);
    target.detail_banner = Utils.findRequiredViewAsType(source, R.id.detail_banner, "field 'detail_banner'", ConvenientBanner.class);
    target.tv_send_area = Utils.findRequiredViewAsType(source, R.id.tv_send_area, "field 'tv_send_area'", TextView.class);
    target.tv_standard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tv_standard'", TextView.class);
    target.tv_comment_number = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tv_comment_number'", TextView.class);
    // Found first as a plain View so that one lookup can serve both the cast into the field and
    // the listener below; the description mentions both uses, so an error message explains why the
    // view is needed.
    view = Utils.findRequiredView(source, R.id.goods_name, "field 'goods_name' and method 'onClick'");
    target.goods_name = Utils.castView(view, R.id.goods_name, "field 'goods_name'", TextView.class);
    viewGoodsName = view;
    // The debouncing listener drops repeated taps that arrive before the current tap has been
    // handled, so one fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same target.onClick, which has to tell the views apart
        // by their ids.
        target.onClick(p0);
      }
    });
    target.sale_name = Utils.findRequiredViewAsType(source, R.id.sale_name, "field 'sale_name'", TextView.class);
    target.package_type = Utils.findRequiredViewAsType(source, R.id.package_type, "field 'package_type'", TextView.class);
    target.save_method = Utils.findRequiredViewAsType(source, R.id.save_method, "field 'save_method'", TextView.class);
    target.goods_standard = Utils.findRequiredViewAsType(source, R.id.goods_standard, "field 'goods_standard'", TextView.class);
    target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    // The ids end in 1 while the field names don't; the binding goes by id, so renaming an id in
    // the layout means changing it here as well.
    target.btn_minus = Utils.findRequiredViewAsType(source, R.id.btn_minus1, "field 'btn_minus'", ImageView.class);
    target.edt_count = Utils.findRequiredViewAsType(source, R.id.edt_count1, "field 'edt_count'", EditText.class);
    target.btn_plus = Utils.findRequiredViewAsType(source, R.id.btn_plus1, "field 'btn_plus'", ImageView.class);
    target.fl_share = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'fl_share'", FrameLayout.class);
    target.fl_more = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'fl_more'", FrameLayout.class);
    target.ll_custom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'll_custom'", LinearLayout.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.cv_time = Utils.findRequiredViewAsType(source, R.id.cv_time, "field 'cv_time'", CountdownView.class);
    target.ll_spec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'll_spec'", LinearLayout.class);
    target.iv_bot_price = Utils.findRequiredViewAsType(source, R.id.iv_bot_price, "field 'iv_bot_price'", ImageView.class);
    target.iv_right_price = Utils.findRequiredViewAsType(source, R.id.iv_right_price, "field 'iv_right_price'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TagTextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    // The id tv_price fills the field tv_goods_price, another place where the field name and the
    // id differ.
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_goods_price'", TextView.class);
    target.tv_price_grey = Utils.findRequiredViewAsType(source, R.id.tv_price_grey, "field 'tv_price_grey'", TextView.class);
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
    target.tv_tag_desc = Utils.findRequiredViewAsType(source, R.id.tv_tag_desc, "field 'tv_tag_desc'", TextView.class);
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    target.cl_active = Utils.findRequiredViewAsType(source, R.id.cl_active, "field 'cl_active'", ConstraintLayout.class);
    target.ll_spec_new = Utils.findRequiredViewAsType(source, R.id.ll_spec_new, "field 'll_spec_new'", LinearLayout.class);
    // Same pattern as goods_name: one lookup, then a cast into the field plus a click listener.
    view = Utils.findRequiredView(source, R.id.iv_spec_arrow, "field 'iv_spec_arrow' and method 'onClick'");
    target.iv_spec_arrow = Utils.castView(view, R.id.iv_spec_arrow, "field 'iv_spec_arrow'", ImageView.class);
    viewSpecArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_bingdian_new = Utils.findRequiredViewAsType(source, R.id.iv_bingdian_new, "field 'iv_bingdian_new'", ImageView.class);
    target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", SlideDetailsLayout.class);
    target.recycler_view_coupon = Utils.findRequiredViewAsType(source, R.id.recycler_view_coupon, "field 'recycler_view_coupon'", RecyclerView.class);
    target.tv_yx = Utils.findRequiredViewAsType(source, R.id.tv_yx, "field 'tv_yx'", TextView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tv_collection'", TextView.class);
    // Bound as plain View with no cast, so any view type under this id is accepted.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.tv_over = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'tv_over'", TextView.class);
    target.v_right_bg = Utils.findRequiredView(source, R.id.v_right_bg, "field 'v_right_bg'");
    // The field is typed as TagFlowLayout despite its name, so the view under recycler_spec in the
    // layout must be a TagFlowLayout or the cast throws.
    target.recycler_spec = Utils.findRequiredViewAsType(source, R.id.recycler_spec, "field 'recycler_spec'", TagFlowLayout.class);
    // Third view that is both a field and a click target; it forwards to the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_spec_info, "field 'iv_spec_info' and method 'onClick'");
    target.iv_spec_info = Utils.castView(view, R.id.iv_spec_info, "field 'iv_spec_info'", ImageView.class);
    viewSpecInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A listener-only binding, so the error description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_goto, "method 'onClick'");
    viewLlGoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper means any subclass that overrides unbind has to call this version too, or the fields
   * and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind fails fast, because target has already been nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding holds no reference to the activity from here
    // on.
    this.target = null;

    // Nulling each field stops the activity from reaching views that are no longer in use; after
    // this, any field access returns null.
    target.scrollView = null;
    target.rl_top = null;
    target.ll_collect = null;
    target.iv_back_bg = null;
    target.iv_back_gray = null;
    target.iv_share_bg = null;
    target.iv_share_gray = null;
    target.iv_more_bg = null;
    target.iv_more_gray = null;
    target.fl_back = null;
    target.tv_top_title = null;
    target.wv_detail = null;
    target.tv_add_shop_cart = null;
    target.tv_buy_now = null;
    target.tv_shopping_cart = null;
    target.tv_cart_number = null;
    target.detail_banner = null;
    target.tv_send_area = null;
    target.tv_standard = null;
    target.tv_comment_number = null;
    target.goods_name = null;
    target.sale_name = null;
    target.package_type = null;
    target.save_method = null;
    target.goods_standard = null;
    target.rl_comment = null;
    target.btn_minus = null;
    target.edt_count = null;
    target.btn_plus = null;
    target.fl_share = null;
    target.fl_more = null;
    target.ll_custom = null;
    target.iv_collect = null;
    target.cv_time = null;
    target.ll_spec = null;
    target.iv_bot_price = null;
    target.iv_right_price = null;
    target.tv_name = null;
    target.tv_score = null;
    target.tv_goods_price = null;
    target.tv_price_grey = null;
    target.tv_tag1 = null;
    target.tv_tag_desc = null;
    target.iv_collection = null;
    target.cl_active = null;
    target.ll_spec_new = null;
    target.iv_spec_arrow = null;
    target.iv_bingdian_new = null;
    target.sv_container = null;
    target.recycler_view_coupon = null;
    target.tv_yx = null;
    target.seek_bar = null;
    target.tv_goods_num = null;
    target.tv_collection = null;
    target.v1 = null;
    target.progress_bar = null;
    target.tv_over = null;
    target.v_right_bg = null;
    target.recycler_spec = null;
    target.iv_spec_info = null;

    // The anonymous listeners capture the final target, so they are removed as well as the stored
    // view references being cleared.
    viewGoodsName.setOnClickListener(null);
    viewGoodsName = null;
    viewSpecArrow.setOnClickListener(null);
    viewSpecArrow = null;
    viewSpecInfo.setOnClickListener(null);
    viewSpecInfo = null;
    viewLlGoto.setOnClickListener(null);
    viewLlGoto = null;
  }
}
