/*
 * Renders a flat RecyclerView list in which each order is split into a header bean, one or more
 * goods beans and a footer bean, all kept in display order in one mixed list. getItemViewType
 * picks the view type from the element's class, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the element back to its bean to fill the row. Goods rows and the two
 * footer buttons report taps through OnItemClickListener, passing the order id as a string. The
 * footer's status code decides the button labels and which buttons are visible.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.bean.OrderFooterBean;
import com.app.xmy.bean.OrderGoodsBean;
import com.app.xmy.bean.OrderHeaderBean;
import com.app.xmy.util.DateUtil;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * 类描述：订单适配器类
 */

public class OrderDzfAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the rows in display order; each element must be an OrderHeaderBean, OrderGoodsBean or
     * OrderFooterBean, because onBindViewHolder casts it to the bean that matches its view type.
     */
    private List<Object> data;
    /**
     * View type ids returned by getItemViewType and matched again in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;
    private int ITEM_FOOTER = 3;

    private Context context;
    private View headerView;

    /**
     * Receives taps from goods rows and footer buttons. The click handlers call it without a null
     * check, so setOnItemClickListener must run before the user can tap a row.
     */
    private OnItemClickListener onItemClickListener;

    public OrderDzfAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps the list reference instead of copying the list, then redraws every row.
     */
    public void setData(List<Object> data) {
        this.data = data;
        notifyDataSetChanged();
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
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_member_order_item_footer, parent, false);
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
            // The view held as orderTime shows the order code, and orderStatus shows the formatted
            // time set below.
            viewHolderHeader.orderTime.setText("订单编号：" + headerBean.getOrderCode());
            // getShopName must hold a numeric string, because Long.valueOf throws
            // NumberFormatException otherwise; the value is divided by 1000 before formatting,
            // e.g. "1500000000000" becomes 1500000000.
            viewHolderHeader.orderStatus.setText(
                    DateUtil.formatTimeHasSeconds(Long.valueOf(headerBean.getShopName()) / 1000));
        } else if (holder instanceof ViewHolderContent) {
            final OrderGoodsBean bean = (OrderGoodsBean) data.get(position);
            // Glide shows default_product when loading fails, and DiskCacheStrategy.RESULT caches
            // the resized result rather than the source image.
            DrawableRequestBuilder<String> thumbnailRequest = Glide
                    .with(context)
                    .load(bean.getProductPic())
                    .error(R.mipmap.default_product)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT);
            ViewHolderContent viewHolderContent = (ViewHolderContent) holder;
            thumbnailRequest.into(viewHolderContent.goodsPic);
            viewHolderContent.goodsName.setText(bean.getProductName());
            viewHolderContent.goodsAmount.setText("×" + bean.getCount());
            // Points take priority over money: a score of 200 shows "200积分", while a score of 0
            // shows "¥" followed by the total price.
            if (bean.getScore() > 0) {
                viewHolderContent.goodsPrice.setText(bean.getScore() + "积分");
            } else {
                viewHolderContent.goodsPrice.setText("¥" + bean.getTotalPrice());
            }
            // Copied into a final local so the listener keeps this row's id even after the holder
            // is rebound to another row.
            final int orderId = bean.getOrderId();
            viewHolderContent.orderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isDel values 1 and 3 are reported as true and every other value as false;
                    // getOrder() must be non-null at click time.
                    if (bean.getOrder().getIsDel() == 1 || bean.getOrder().getIsDel() == 3) {
                        onItemClickListener.onItemCallBack("" + orderId, true);
                    } else {
                        onItemClickListener.onItemCallBack("" + orderId, false);
                    }
                }
            });
        } else if (holder instanceof ViewHolderFooter) {
            OrderFooterBean footerBean = (OrderFooterBean) data.get(position);
            ViewHolderFooter viewHolderFooter = (ViewHolderFooter) holder;
            viewHolderFooter.totalNumber.setText("共计" + footerBean.getTotalAmount() + "件商品");
            viewHolderFooter.totalPrice.setText("¥" + footerBean.getTotalPrice());
            viewHolderFooter.expressFee.setText("含运费¥"+ footerBean.getDispatchPrice());
            // Captured as finals for the two button listeners below, so each button reports the
            // order it was bound to.
            final String type = footerBean.getStatus();
            final int orderId = footerBean.getId();
            final String total = "" + footerBean.getTotalPrice();
            final String orderNumber = footerBean.getOrderNumber();
            final boolean isOuter = footerBean.isOuter();
            String cancel = "", pay = "";
            // getStatus() must be non-null, since switching on a null String throws
            // NullPointerException; a status outside "1" to "4" leaves both labels as empty
            // strings.
            switch (footerBean.getStatus()) {
                case "1":  // 待支付
                    cancel = "取消订单";
                    pay = "立即支付";
                    break;
                case "2":  // 待发货
                    cancel = "取消订单";
                    pay = "";
                    break;
                case "3":  // 待收货
                    cancel = "查看物流";
                    pay = "确认收货";
                    break;
                case "4":  // 待评价
                    cancel = "默认好评";
                    pay = "评价";
                    break;
                default:
                    break;
            }
            // The cancel button is shown in every case, and the pay button only for "1", "3" and
            // "4"; for example, status "2" shows only "取消订单".
            if (footerBean.getStatus().equals("1") || footerBean.getStatus().equals("3")
                    || footerBean.getStatus().equals("4")) {
                viewHolderFooter.btn_cancel.setVisibility(View.VISIBLE);
                viewHolderFooter.btn_pay.setVisibility(View.VISIBLE);
            } else {
                viewHolderFooter.btn_cancel.setVisibility(View.VISIBLE);
                viewHolderFooter.btn_pay.setVisibility(View.GONE);
            }
            viewHolderFooter.btn_cancel.setText(cancel);
            viewHolderFooter.btn_pay.setText(pay);
            viewHolderFooter.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw status is passed so the listener can tell what the left button
                    // means, e.g. cancel for "1" and "2" or logistics for "3".
                    onItemClickListener.onCancelClick(type, "" + orderId);
                }
            });
            viewHolderFooter.btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over everything the pay action uses: status, id, total as text, order
                    // number and isOuter.
                    onItemClickListener.onPayCallBack(type, "" + orderId, total, orderNumber, isOuter);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the element's class; anything else falls back to the content type,
        // so it must still be an OrderGoodsBean for binding to succeed.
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
        // A null list counts as zero rows, and one extra row is counted whenever headerView is
        // non-null.
        int count = (data == null ? 0 : data.size());
        if (headerView != null) {
            count++;
        }
        return count;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemCallBack(String orderId, boolean isDel);

        void onCancelClick(String type, String orderId);

        void onPayCallBack(String type, String orderId, String total, String orderNumber, boolean isOuter);
    }

    /**
     * Caches the header's views once per holder so binding avoids repeated findViewById calls.
     */
    private class ViewHolderHeader
            extends RecyclerView.ViewHolder {

        private LinearLayout lineTop;
        private TextView orderTime;
        private TextView orderStatus;

        ViewHolderHeader(View itemView) {
            super(itemView);
            orderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
            orderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
            lineTop = (LinearLayout) itemView.findViewById(R.id.line_top);
        }
    }

    private class ViewHolderContent
            extends RecyclerView.ViewHolder {

        private LinearLayout orderItem;
        private ImageView goodsPic;
        private TextView goodsName;
        private TextView goodsPrice;
        private TextView goodsAmount;
        private LinearLayout lineContent;

        ViewHolderContent(View itemView) {
            super(itemView);
            orderItem = (LinearLayout) itemView.findViewById(R.id.ll_order);
            goodsPic = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            goodsAmount = (TextView) itemView.findViewById(R.id.tv_goods_number);
            lineContent = (LinearLayout) itemView.findViewById(R.id.line_content);
        }
    }

    /**
     * Caches the footer's totals and its two action buttons for reuse across binds.
     */
    private class ViewHolderFooter
            extends RecyclerView.ViewHolder {

        private TextView totalNumber;
        private TextView totalPrice;
        private TextView expressFee;
        private Button btn_pay;
        private Button btn_cancel;
        private LinearLayout lineFottom;

        ViewHolderFooter(View itemView) {
            super(itemView);
            totalNumber = (TextView) itemView.findViewById(R.id.tv_total_number);
            totalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
            expressFee= (TextView) itemView.findViewById(R.id.tv_express_fee);
            btn_cancel = (Button) itemView.findViewById(R.id.btn_order_cancel);
            btn_pay = (Button) itemView.findViewById(R.id.btn_order_pay);
        }
    }

}
