/*
 * Binds one coupon-center row per CouponCenter.DataBean through BaseQuickAdapter's convert, which
 * is called for each visible row with a holder that may be recycled. convert first chooses the
 * claim button's text, colours and background and the claimed badge from allAvable, isUserGet,
 * userUseStatus and useRange. It then fills the value, name, claim rate, validity period, quota,
 * progress bar, up to three goods previews and the value symbol. Taps on the claim button are not
 * handled here: addOnClickListener only registers the view so that BaseQuickAdapter reports taps
 * to its item-child click listener. The DecimalFormat field is shared by every bind.
 */
package com.app.xmy.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.bean.CouponCenter;
import com.app.xmy.util.DateUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class CouponCenterNewAdapter extends BaseQuickAdapter<CouponCenter.DataBean,BaseViewHolder>{
    /**
     * Formats the claimed percentage with exactly one decimal place, so 50 becomes 50.0.
     */
    private DecimalFormat df = new DecimalFormat("0.0");
    public CouponCenterNewAdapter(int layoutResId, @Nullable List<CouponCenter.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CouponCenter.DataBean item) {
        helper.addOnClickListener(R.id.tv_get);
        TextView tv_name = helper.getView(R.id.tv_name);
        SeekBar seekbar = helper.getView(R.id.seekbar);
        TextView tv_use_condition = helper.getView(R.id.tv_use_condition);
        TextView tv_use_time = helper.getView(R.id.tv_use_time);
        TextView tv_rate = helper.getView(R.id.tv_rate);
        TextView tv_describe = helper.getView(R.id.tv_describe);
        TextView tv_get = helper.getView(R.id.tv_get);
        ImageView iv_got = helper.getView(R.id.iv_got);
        LinearLayout ll_bg = helper.getView(R.id.ll_bg);
        TextView tv_price01 = helper.getView(R.id.tv_price01);
        TextView tv_price02 = helper.getView(R.id.tv_price02);
        TextView tv_price03 = helper.getView(R.id.tv_price03);
        ImageView iv_image01 = helper.getView(R.id.iv_image01);
        ImageView iv_image02 = helper.getView(R.id.iv_image02);
        ImageView iv_image03 = helper.getView(R.id.iv_image03);
        FrameLayout fl_01 = helper.getView(R.id.fl_01);
        FrameLayout fl_02 = helper.getView(R.id.fl_02);
        FrameLayout fl_03 = helper.getView(R.id.fl_03);


        int allAvable = item.getAllAvable();
        // 是否领取 1：已领取 0：未领取
        int isUserGet = item.getIsUserGet();
        // 使用状态 1：已使用
        int userUseStatus = item.getUserUseStatus();
        // The background is reset on every bind, so a recycled row starts from the same base image
        // before the state branches below.
        ll_bg.setBackgroundResource(R.mipmap.coupon_item_bg);
        // Only allAvable values 0 and 1 have a branch; for any other value the switch sets none of
        // tv_get, iv_got or tv_rate's colours, and they keep what the holder last showed.
        switch (allAvable){
            // Case 0 first applies the all-claimed label and the base button style; the nested
            // checks below replace them when this user holds the coupon.
            case 0:
                iv_got.setVisibility(View.GONE);
                tv_rate.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_rate.setBackgroundColor(Color.TRANSPARENT);
                tv_get.setText("已领完");
                tv_get.setTextColor(mContext.getResources().getColor(R.color.color_font_coupon));
                tv_get.setBackgroundResource(R.drawable.shape_coupon_bg);

                iv_got.setVisibility(View.GONE);
                // A user who already claimed an exhausted coupon still gets the badge and the
                // go-use label; for example, allAvable 0, isUserGet 1, useRange 3 and
                // userUseStatus 0 end with a gray button reading 去用券.
                if (isUserGet == 1) {
                    iv_got.setVisibility(View.VISIBLE);
                    tv_get.setText("去用券");
                    tv_rate.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    tv_rate.setBackgroundColor(Color.TRANSPARENT);
                    int useRange = item.getUseRange();
                    // useRange 1 or 2 gets the active use style; every other range, including 0,
                    // gets the gray style.
                    if (useRange == 1 || useRange == 2) {
                        tv_get.setTextColor(mContext.getResources().getColor(R.color.color_font_coupon));
                        tv_get.setBackgroundResource(R.drawable.shape_coupon_use);
                    } else {
                        tv_get.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        tv_get.setBackgroundResource(R.drawable.shape_coupon_gray);
                    }
                    // A used coupon overrides the go-use styling set just above, so this check
                    // must stay after the useRange branch.
                    if (userUseStatus == 1) {
                        tv_get.setText("已使用");
                        tv_rate.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        tv_rate.setBackgroundColor(Color.TRANSPARENT);
                        tv_get.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        tv_get.setBackgroundResource(R.drawable.shape_coupon_gray);
                    }
                }
                break;
            // Case 1 repeats the claimed/used logic of case 0 and adds the claim-now state for
            // isUserGet 0; an isUserGet that is neither 0 nor 1 leaves the button and badge
            // untouched.
            case 1:
                tv_rate.setTextColor(mContext.getResources().getColor(R.color.color_white));
                tv_rate.setBackgroundColor(Color.TRANSPARENT);
                if (isUserGet == 1) {
                    iv_got.setVisibility(View.VISIBLE);
                    tv_get.setText("去用券");
                    int useRange = item.getUseRange();
                    if (useRange == 1 || useRange == 2) {
                        tv_get.setTextColor(mContext.getResources().getColor(R.color.color_font_coupon));
                        tv_get.setBackgroundResource(R.drawable.shape_coupon_use);
                    } else {
                        tv_get.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        tv_get.setBackgroundResource(R.drawable.shape_coupon_gray);
                    }
                    if (userUseStatus == 1) {
                        tv_get.setText("已使用");
                        tv_rate.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        tv_rate.setBackgroundColor(Color.TRANSPARENT);
                        tv_get.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        tv_get.setBackgroundResource(R.drawable.shape_coupon_gray);
                    }

                } else if (isUserGet == 0) {
                    iv_got.setVisibility(View.GONE);
                    tv_get.setText("立即领取");
                    tv_get.setTextColor(mContext.getResources().getColor(R.color.color_font_coupon));
                    tv_get.setBackgroundResource(R.drawable.shape_coupon_bg);
                }
                break;
        }

        item.getId();
        // The cast drops any fractional part of the coupon value, so 9.5 is shown as 9.
        tv_name.setText(""+ (int)item.getCouponValue());
        tv_describe.setText(item.getName());
        // For example, a usePercent of 12.34 shows 已领12.3%.
        tv_rate.setText("已领" + df.format(item.getUsePercent()) + "%");

        // Both effective times are divided by 1000 before DateUtil.formatTime02 formats them, and
        // the two results are joined into one start - end range.
        tv_use_time.setText("使用时间: " + DateUtil.formatTime02(item.getEffectiveStartTime() / 1000) + " - " + DateUtil.formatTime02(item.getEffectiveEndTime() / 1000));
        tv_use_condition.setText("使用条件: " + "满" + item.getQuota() + "可用");

        // Rounding up means any non-zero share moves the bar at least one step: 0.2 gives progress
        // 1 and 66.1 gives 67, while the label above shows 0.2% and 66.1%.
        seekbar.setProgress((int) Math.ceil(item.getUsePercent()));

        // A null list throws here. Slots past the list size are cleared, so a recycled row never
        // keeps an earlier item's goods.
        List<CouponCenter.DataBean.GoodsListBean> goodsList = item.getGoodsList();
        // Each of the three slots shows the matching goods entry only when the list is long
        // enough; for example, a two-item list fills slots one and two and clears slot three. A
        // failed image load falls back to default_product.
        if (goodsList.size() > 0) {
            tv_price01.setText( "¥"+goodsList.get(0).getPrice());
            Glide.with(mContext)
                    .load(goodsList.get(0).getImgPath())
                    .error(R.mipmap.default_product)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iv_image01);
        } else {
            tv_price01.setText("");
            // Glide.clear cancels any pending load into the view and releases its image, so a late
            // request for an earlier item cannot land in this slot.
            Glide.clear(iv_image01);
        }
        if (goodsList.size() > 1) {
            tv_price02.setText( "¥"+goodsList.get(1).getPrice());
            Glide.with(mContext)
                    .load(goodsList.get(1).getImgPath())
                    .error(R.mipmap.default_product)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iv_image02);
        } else {
            tv_price02.setText("");
            Glide.clear(iv_image02);
        }
        if (goodsList.size() > 2) {
            tv_price03.setText( "¥"+goodsList.get(2).getPrice());
            Glide.with(mContext)
                    .load(goodsList.get(2).getImgPath())
                    .error(R.mipmap.default_product)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iv_image03);
        } else {
            tv_price03.setText("");
            Glide.clear(iv_image03);
        }
        // Type "2" gets the 折 suffix and any other type gets the ¥ sign; getType must not return
        // null, because equals is called on it.
        if (item.getType().equals("2")){
            helper.setText(R.id.tv_coupon_type,"折");
        }else {
            helper.setText(R.id.tv_coupon_type,"¥");
        }
    }
}
