/*
 * Shows refund orders as a flat RecyclerView list of header, goods and footer rows, choosing each
 * row's layout from the element's bean class in the same way as OrderDzfAdapter. Header rows map a
 * refund status code to a label. Goods rows show the product name and pop a toast when tapped.
 * Footer rows inflate adapter_refund_footer but bind nothing.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.xmy.R;
import com.app.xmy.bean.OrderFooterBean;
import com.app.xmy.bean.OrderGoodsBean;
import com.app.xmy.bean.OrderHeaderBean;

import java.util.List;

/**
 * 类描述：退款订单适配器类
 */

public class RefundAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order; elements must be OrderHeaderBean, OrderGoodsBean or OrderFooterBean,
     * since binding casts each one by its view type.
     */
    private List<Object> data;
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;
    private int ITEM_FOOTER = 3;

    private Context context;
    private View headerView;

    private OrderAdapter.OnItemClickListener onItemClickListener;

    public RefundAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_member_order_item_header, parent, false);
            return new ViewHolderHeader(view);
        } else if (viewType == ITEM_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_member_order_item_content, parent, false);
            return new ViewHolderContent(view);
        } else if (viewType == ITEM_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_refund_footer, parent, false);
            return new ViewHolderFooter(view);
        }
        // Not reached from getItemViewType, which only returns the three ids above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        if (holder instanceof ViewHolderHeader) {
            OrderHeaderBean headerBean = (OrderHeaderBean) data.get(position);
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
            viewHolderHeader.orderPrice.setText("退款金额： ¥288.00");
            // Codes map as "0" in progress, "1" succeeded, "2" failed and "3" pending; any other
            // code leaves the text unchanged, and getStatus must be non-null.
            if (headerBean.getStatus().equals("0")) {
                viewHolderHeader.orderStatus.setText("退款中");
            } else if (headerBean.getStatus().equals("1")) {
                viewHolderHeader.orderStatus.setText("退款成功");
            } else if (headerBean.getStatus().equals("2")) {
                viewHolderHeader.orderStatus.setText("退款失败");
            } else if (headerBean.getStatus().equals("3")) {
                viewHolderHeader.orderStatus.setText("待处理");
            }

        } else if (holder instanceof ViewHolderContent) {
            final OrderGoodsBean bean = (OrderGoodsBean) data.get(position);
            ViewHolderContent viewHolderContent = (ViewHolderContent) holder;
            viewHolderContent.goodsName.setText(bean.getProductName());
            final int orderId = bean.getOrderId();
            viewHolderContent.orderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only shows a short toast naming the product; no listener is called.
                    Toast.makeText(context, "点击了" + bean.getProductName(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (holder instanceof ViewHolderFooter) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the element's class; other objects fall back to content and must
        // then be an OrderGoodsBean.
        if (data.get(position) instanceof OrderHeaderBean) {
            return ITEM_HEADER;
        } else if (data.get(position) instanceof OrderGoodsBean) {
            return ITEM_CONTENT;
        } else if (data.get(position) instanceof OrderFooterBean) {
            return ITEM_FOOTER;
        } else {
            return ITEM_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, plus one when headerView is non-null.
        int count = (data == null ? 0 : data.size());
        if (headerView != null) {
            count++;
        }
        return count;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setOnItemClickListener(OrderAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private class ViewHolderHeader
            extends RecyclerView.ViewHolder {

        private TextView orderPrice;
        private TextView orderStatus;

        ViewHolderHeader(View itemView) {
            super(itemView);
            // The price text goes into the tv_order_time view of the shared header layout.
            orderPrice = (TextView) itemView.findViewById(R.id.tv_order_time);
            orderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
        }
    }

    private class ViewHolderContent
            extends RecyclerView.ViewHolder {

        private LinearLayout orderItem;
        private ImageView goodsPic;
        private TextView goodsName;
        private TextView goodsPrice;
        private TextView goodsAmount;

        ViewHolderContent(View itemView) {
            super(itemView);
            orderItem = (LinearLayout) itemView.findViewById(R.id.ll_order);
            goodsPic = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            goodsAmount = (TextView) itemView.findViewById(R.id.tv_goods_number);
        }
    }

    /**
     * Holds no views, since onBindViewHolder sets nothing on footer rows.
     */
    private class ViewHolderFooter
            extends RecyclerView.ViewHolder {

        ViewHolderFooter(View itemView) {
            super(itemView);
        }
    }

}
