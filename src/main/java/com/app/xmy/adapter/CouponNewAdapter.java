/*
 * Shows each CouponCenter.DataBean as one line of text built from its quota and coupon value.
 */
package com.app.xmy.adapter;

import android.support.annotation.Nullable;

import com.app.xmy.R;
import com.app.xmy.bean.CouponCenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponNewAdapter extends BaseQuickAdapter<CouponCenter.DataBean,BaseViewHolder>{
    public CouponNewAdapter(int layoutResId,  @Nullable List<CouponCenter.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponCenter.DataBean item) {
        // For example, quota 100 and value 10 give 满100减10.
        helper.setText(R.id.tv_coupon,"满"+item.getQuota()+"减"+item.getCouponValue());
    }
}
