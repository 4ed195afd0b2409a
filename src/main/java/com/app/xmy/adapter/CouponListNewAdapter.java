/*
 * Binds one CouponBeanNew.DataBean per row through BaseQuickAdapter's convert, reading string
 * fields. It fills the name, validity range, quota, amount, range label, selection icon, stacking
 * note and amount symbol from the bean alone, reading no other state.
 */
package com.app.xmy.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.app.xmy.R;
import com.app.xmy.bean.CouponBeanNew;
import com.app.xmy.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponListNewAdapter extends BaseQuickAdapter<CouponBeanNew.DataBean,BaseViewHolder>{

    public CouponListNewAdapter(int layoutResId,  @Nullable List<CouponBeanNew.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBeanNew.DataBean item) {
        // The start and end times go through Long.valueOf and are divided by 1000 before
        // DateUtil.formatTimeCoupon formats each one.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_time, DateUtil.formatTimeCoupon(Long.valueOf(item.getEffectiveStartTime()) / 1000) + " - "
                        + DateUtil.formatTimeCoupon(Long.valueOf(item.getEffectiveEndTime()) / 1000))
                .setText(R.id.tv_price_member, "使用条件: " + "满" + item.getQuota() + "可用");

        if (item.getCouponValue() != null) {
            helper.setText(R.id.tv_value, item.getCouponValue());
        } else {
            helper.setText(R.id.tv_value, "0.0");
        }

        if (item.getUseRange() != null) {
            // The switch compares strings, so "1" to "4" get labels and any other value leaves
            // tv_type unchanged.
            switch (item.getUseRange()) {
                case "1":
                    helper.setText(R.id.tv_type, "全场通用");
                    break;
                case "2":
                    helper.setText(R.id.tv_type, "分类使用");
                    break;
                case "3":
                    helper.setText(R.id.tv_type, "限定商品");
                    break;
                case "4":
                    helper.setText(R.id.tv_type, "排队商品");
                    break;
            }
        }
        // getChecek "1" shows the unchecked icon and "2" the checked one; any other value leaves
        // the background as it was, and a null value throws.
        if (item.getChecek() .equals("1")) {
            helper.getView(R.id.iv_check).setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.register_unchecked));
        } else if (item.getChecek().equals("2")) {
            helper.getView(R.id.iv_check).setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.register_checked));
        }
        // useWithOthers "2" shows the stacking note and every other value hides it; a null value
        // throws.
        if (item.getUseWithOthers().equals("2")) {
            helper.getView(R.id.tv_price_member_desc).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_price_member_desc).setVisibility(View.GONE);
        }
        if (item.getType().equals("2")){
            // This sets the symbol text shown in tv_type_des.
            helper.setText(R.id.tv_type_des,"折");
        }else {
            helper.setText(R.id.tv_type_des,"¥");
        }
    }

}
