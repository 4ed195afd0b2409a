/*
 * Lists refundable orders, each row showing its order number and a nested vertical list of that
 * order's goods, built by InnerAdapter. Taps on a row's submit button go to the outer adapter's
 * child-click listener and are not handled here.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.app.xmy.R;
import com.app.xmy.bean.ApplyRefundBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class ApplyRefundAdapter extends BaseQuickAdapter<ApplyRefundBean.DataBean, BaseViewHolder> {
    public ApplyRefundAdapter(int layoutResId, @Nullable List<ApplyRefundBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ApplyRefundBean.DataBean item) {
        // Registering tv_submit makes BaseQuickAdapter report its taps through
        // OnItemChildClickListener, together with this row's position.
        helper.addOnClickListener(R.id.tv_submit);
        helper.setText(R.id.tv_no, "订单号：" + item.getNo());
        RecyclerView rv = helper.getView(R.id.recyclerView);
        // A fresh inner adapter and layout manager are set on every bind, so a recycled row shows
        // the goods of the order it now holds.
        InnerAdapter adapter = new InnerAdapter(R.layout.item_apply_refund_inner, item.getGoods());
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
    }
    class InnerAdapter extends BaseQuickAdapter<ApplyRefundBean.DataBean.GoodsBean, BaseViewHolder> {
        /**
         * Two fixed decimals with a leading zero: a price of 12.5 shows as ￥12.50, 0.3 as ￥0.30
         * and 3.456 as ￥3.46.
         */
        DecimalFormat df = new DecimalFormat("0.00");
        public InnerAdapter(int layoutResId, @Nullable List<ApplyRefundBean.DataBean.GoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ApplyRefundBean.DataBean.GoodsBean item) {
            ImageView img = helper.getView(R.id.iv_icon);
            Glide.with((Context) mContext).load(item.getImgUrl())
                    .error(R.mipmap.default_product)
                    .placeholder(R.mipmap.default_product)
                    .into(img);
            helper.setText(R.id.tv_name, item.getFullName())
                    .setText(R.id.tv_sum, "数量：" + item.getGoodsNum())
                    .setText(R.id.tv_price,"￥" +  df.format(Double.valueOf(item.getPrice())));
        }
    }
}
