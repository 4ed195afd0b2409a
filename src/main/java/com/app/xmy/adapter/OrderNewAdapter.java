/*
 * Binds one order card per OrderNewBean.DataBean through BaseQuickAdapter. Each card shows the
 * order number, time, status label, action buttons and totals, and holds a nested RecyclerView of
 * its goods. The status code sets the label and the buttons, and an isDel value of 0 then
 * overrides all of them as cancelled. The two buttons are reported as child clicks to whoever
 * registered on the adapter, while tapping a goods row opens the order detail screen directly.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.bean.OrderNewBean;
import com.app.xmy.ui.activity.OrderDetailActivity;
import com.app.xmy.util.DateUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderNewAdapter extends BaseQuickAdapter<OrderNewBean.DataBean, BaseViewHolder> {


    public OrderNewAdapter(int layoutResId, @Nullable List<OrderNewBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderNewBean.DataBean item) {
        // Registers both buttons as child-click targets, so their taps reach the adapter's
        // item-child click listener set by the caller instead of being handled here.
        helper
                .addOnClickListener(R.id.btn_order_cancel)
                .addOnClickListener(R.id.btn_order_pay);
        helper.setText(R.id.tv_order_time, "订单号：" + item.getNo())
                .setText(R.id.tv_order_status, DateUtil.formatTimeHasSeconds(item.getCreateTime() / 1000));
        TextView tv_status = helper.getView(R.id.tv_status);
        Button btn_cancel = helper.getView(R.id.btn_order_cancel);
        Button btn_pay = helper.getView(R.id.btn_order_pay);
        // Reset to green on every bind because holders are recycled, and the completed and
        // cancelled cases switch this view to gray.
        tv_status.setTextColor(mContext.getResources().getColor(R.color.color_green_deep));
        // Status codes 1 to 5 map to awaiting payment, awaiting shipment, awaiting receipt,
        // awaiting review and completed; any other code hides both buttons.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.tv_status, "待支付");
                btn_cancel.setText("取消订单");
                btn_pay.setText("去支付");
                btn_cancel.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.VISIBLE);
                gone(item, btn_cancel, btn_pay);
                break;
            case 2:
                helper.setText(R.id.tv_status, "待发货");
                btn_cancel.setText("取消订单");
                btn_cancel.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);
                // Cancel is offered only while isCancleOrder is 0.
                if (item.getIsCancleOrder() == 0) {
                    btn_cancel.setVisibility(View.VISIBLE);
                } else {
                    btn_cancel.setVisibility(View.GONE);
                }
                gone(item, btn_cancel, btn_pay);
                break;
            case 3:
                helper.setText(R.id.tv_status, "待收货");
                btn_cancel.setText("查看物流");
                btn_pay.setText("确认收货");
                btn_cancel.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.VISIBLE);
                gone(item, btn_cancel, btn_pay);
                break;
            case 4:
                helper.setText(R.id.tv_status, "待评价");
                btn_cancel.setText("默认好评");
                btn_pay.setText("评价");
                btn_cancel.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.VISIBLE);
                gone(item, btn_cancel, btn_pay);
                break;
            case 5:
                helper.setText(R.id.tv_status, "已完成");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.font_gray));
                btn_cancel.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                break;
            default:
                btn_cancel.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                break;
        }
        // isDel 0 overrides whatever the switch set: the label reads "已取消" in gray and both
        // buttons are hidden.
        if (item.getIsDel() == 0) {
            helper.setText(R.id.tv_status, "已取消");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.font_gray));
            btn_cancel.setVisibility(View.GONE);
            btn_pay.setVisibility(View.GONE);
        }

        // Counts goods entries, not their quantities: two goods with counts 3 and 1 show "共计2件商品".
        // getGoods must be non-null.
        helper.setText(R.id.tv_total_number, "共计" + item.getGoods().size() + "件商品")
                .setText(R.id.tv_total_price, "¥" + item.getTotal())
                .setText(R.id.tv_express_fee, "含运费¥" + item.getFreight());
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new layout manager and InnerAdapter are created on each bind, so a recycled card
        // always lists this order's goods.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        InnerAdapter adapter = new InnerAdapter(R.layout.adapter_member_order_item_content, item.getGoods());
        recyclerView.setAdapter(adapter);
        // Tapping any goods row opens OrderDetailActivity for the whole order; the isDel extra is
        // true only when isDel equals 1.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", "" + item.getOrderId());
                if(item.getIsDel() == 1) {
                    intent.putExtra("isDel", true);
                } else {
                    intent.putExtra("isDel", false);
                }
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Hides both buttons when isDel is 0; the check after the switch does the same and also
     * changes the label.
     */
    private void gone(OrderNewBean.DataBean item, Button btn_cancel, Button btn_pay) {
        if(item.getIsDel() == 0) {
            btn_cancel.setVisibility(View.GONE);
            btn_pay.setVisibility(View.GONE);
        }
    }

    /**
     * Lists one order's goods inside its card, one row per GoodsBean, using the same content
     * layout as the order adapters.
     */
    class InnerAdapter extends BaseQuickAdapter<OrderNewBean.DataBean.GoodsBean, BaseViewHolder> {


        public InnerAdapter(int layoutResId, @Nullable List<OrderNewBean.DataBean.GoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderNewBean.DataBean.GoodsBean item) {
            ImageView iv_goods_pic = helper.getView(R.id.iv_goods_pic);
            Glide.with((Context) mContext)
                    .load(item.getImgUrl())
                    .error(R.mipmap.default_product)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iv_goods_pic);
            helper.setText(R.id.tv_goods_name, item.getFullName())
                    .setText(R.id.tv_goods_number, "×" + item.getGoodsNum());
            // Points win over money: 50 points shows "50积分", while 0 points shows "¥" followed by
            // the price.
            if (item.getPoints() > 0) {
                helper.setText(R.id.tv_goods_price, item.getPoints() + "积分");
            } else {
                helper.setText(R.id.tv_goods_price, "¥" + item.getPrice());
            }
        }

    }
}
