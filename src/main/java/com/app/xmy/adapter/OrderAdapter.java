/*
 * Renders a RecyclerView of orders in which each order is split into separate header, goods and
 * footer beans mixed in one List<Object>. getItemViewType maps each element's class to a view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the same
 * element back to fill it. Every tap, whether on a goods row or on a footer button, is forwarded
 * to the single OnItemClickListener set through setOnItemClickListener. That listener must be set
 * before the first tap, because the click handlers call it without a null check.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.google.gson.Gson;

import java.util.List;

/**
 * 我的订单RecyclerView
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;
    private int ITEM_FOOTER = 3;

    private Context context;
    /**
     * Holds OrderHeaderBean, OrderGoodsBean and OrderFooterBean elements. Any other element is
     * reported as ITEM_CONTENT and then fails the OrderGoodsBean cast in onBindViewHolder with a
     * ClassCastException.
     */
    private List<Object> data;

    public OrderAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type outside the three constants, and getItemViewType never
        // returns such a type.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_member_order_item_header, parent, false);
            holder = new ViewHolderHeader(view);
        } else if (viewType == ITEM_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_member_order_item_content, parent, false);
            holder = new ViewHolderContent(view);
        } else if (viewType == ITEM_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_member_order_item_footer, parent, false);
            holder = new ViewHolderFooter(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class chosen in onCreateViewHolder decides which bean class the element at
        // this position is cast to.
        if (holder instanceof ViewHolderHeader) {
            final OrderHeaderBean bean = (OrderHeaderBean) data.get(position);
            ViewHolderHeader headerHolder = (ViewHolderHeader) holder;
            headerHolder.orderTime.setText("订单编号：" + bean.getOrderCode());

            // The shop name field is read as a millisecond timestamp. For example, "1500000000000"
            // becomes 1500000000 seconds before DateUtil formats it. A non-numeric value throws
            // NumberFormatException from Long.valueOf.
            if (bean.getShopName() != null) {
                String times = DateUtil.formatTimeHasSeconds(Long.valueOf(bean.getShopName()) / 1000);
                headerHolder.orderStatus.setText(times);
            }
            Log.e("OrderHeaderBean", new Gson().toJson(bean));

        } else if (holder instanceof ViewHolderContent) {
            final OrderGoodsBean bean = (OrderGoodsBean) data.get(position);
            // Shows the default product image if loading fails, keeps the memory cache enabled and
            // caches the transformed result on disk.
            DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context).load(bean.getProductPic())
                    .error(R.mipmap.default_product).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT);
            ViewHolderContent contentHolder = (ViewHolderContent) holder;
            drawableRequestBuilder.into(contentHolder.goodsPic);

            contentHolder.goodsName.setText(bean.getProductName());
            contentHolder.goodsAmount.setText("×" + bean.getCount());
            // Point-priced goods show their score instead of money, so a score of 200 shows
            // "200积分". A score of 0 or below falls back to ¥ followed by the total price.
            if (bean.getScore() > 0) {
                contentHolder.goodsPrice.setText(bean.getScore() + "积分");
            } else {
                contentHolder.goodsPrice.setText("¥" + bean.getTotalPrice());
            }
            // Captured as final for the listener below. The listener is replaced on every bind, so
            // a recycled view never reports an earlier order's id.
            final int orderId = bean.getOrderId();
            contentHolder.orderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An isDel of 1 or 3 on the goods' parent order is passed as true and any
                    // other value as false. The order id is sent as a string, e.g. 42 becomes
                    // "42".
                    if (bean.getOrder().getIsDel() == 1 || bean.getOrder().getIsDel() == 3) {
                        onItemClickListener.onItemCallBack(orderId + "", true);
                    } else {
                        onItemClickListener.onItemCallBack(orderId + "", false);
                    }

                }
            });

        } else if (holder instanceof ViewHolderFooter) {
            final OrderFooterBean bean = (OrderFooterBean) data.get(position);
            ViewHolderFooter footerHolder = (ViewHolderFooter) holder;
            footerHolder.totalNumber.setText("共计" + bean.getTotalAmount() + "件商品");
            footerHolder.totalPrice.setText("¥" + bean.getTotalPrice());
            footerHolder.expressFee.setText("含运费¥" + bean.getDispatchPrice());

            // Both labels start empty, so a status the switch does not match leaves the buttons
            // without text.
            String btnCancelText = "";
            String btnPayText = "";

            // These values are copied into finals for the two button listeners. total is the price
            // turned into a string, so 99.5 becomes "99.5".
            final String type = bean.getStatus();
            // 1----待付款；2---代发货；3--待收货；4---待评价；5---完成(已评价)

            final int orderId = bean.getId();
            final String total = bean.getTotalPrice() + "";
            final String orderNumber = bean.getOrderNumber();
            final boolean isOuter = bean.isOuter();
            // 根据订单状态决定操作按钮显示的文本
            switch (bean.getStatus()) {
                case "1":
                    btnCancelText = "取消订单";
                    btnPayText = "立即支付";
                    break;
                case "2":
                    btnCancelText = "取消订单";
                    btnPayText = "";
                    break;
                case "3":
                    btnCancelText = "查看物流";
                    btnPayText = "确认收货";
                    break;
                case "4":
                    btnCancelText = "默认好评";
                    btnPayText = "评价";
                    break;
                case "5":
                    btnCancelText = "完成";
                    btnPayText = "已评价";
                    break;
                default:
                    break;
            }
            // For statuses 1, 3 and 4 the two buttons are shown or hidden together, and they are
            // hidden only when isDel is 0. For example, status "3" with isDel 1 shows 查看物流 and
            // 确认收货.
            if (bean.getStatus().equals("1") || bean.getStatus().equals("3") || bean.getStatus().equals("4")) {
                if (bean.getIsDel() == 0) {
                    footerHolder.btn_cancel.setVisibility(View.GONE);
                    footerHolder.btn_pay.setVisibility(View.GONE);
                } else {
                    footerHolder.btn_cancel.setVisibility(View.VISIBLE);
                    footerHolder.btn_pay.setVisibility(View.VISIBLE);
                }
            } else if (bean.getStatus().equals("2")) {
                if (bean.getIsCancleOrder() == 0) {
                    footerHolder.btn_pay.setVisibility(View.GONE);
                    footerHolder.btn_cancel.setVisibility(View.VISIBLE);
                } else {
                    footerHolder.btn_cancel.setVisibility(View.GONE);
                    footerHolder.btn_pay.setVisibility(View.GONE);
                }
            } else {
                footerHolder.btn_pay.setVisibility(View.GONE);
                footerHolder.btn_cancel.setVisibility(View.GONE);
            }

            // Texts and listeners are reset on every bind, so a recycled footer never keeps the
            // previous order's labels or ids.
            footerHolder.btn_cancel.setText(btnCancelText);
            footerHolder.btn_pay.setText(btnPayText);
            footerHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onCancelClick(type, orderId + "");
                }
            });
            footerHolder.btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the status string along with the order's id, total, number and isOuter
                    // flag. The call is the same whichever label the button shows.
                    onItemClickListener.onPayCallBack(type, orderId + "", total, orderNumber, isOuter);
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checks each bean class in turn; any other element falls through to ITEM_CONTENT.
        if (data.get(position) instanceof OrderHeaderBean) {
            return ITEM_HEADER;
        } else if (data.get(position) instanceof OrderGoodsBean) {
            return ITEM_CONTENT;
        } else if (data.get(position) instanceof OrderFooterBean) {
            return ITEM_FOOTER;
        }
        return ITEM_CONTENT;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and one extra row is counted when headerView is non-null.
        int size;
        if (data == null) {
            size = 0;
        } else {
            size = data.size();
        }
        return headerView != null ? size + 1 : size;
    }

    private View headerView;

    /**
     * As bound in onBindViewHolder, orderTime shows the order code and orderStatus shows the
     * formatted time.
     */
    private class ViewHolderHeader extends RecyclerView.ViewHolder {
        private TextView orderTime;
        private TextView orderStatus;

        ViewHolderHeader(View view) {
            super(view);
            orderTime = (TextView) view.findViewById(R.id.tv_order_time);
            orderStatus = (TextView) view.findViewById(R.id.tv_order_status);
        }
    }

    /**
     * orderItem is the clickable row container; the other views show the picture, name, count and
     * price of one goods line.
     */
    private class ViewHolderContent extends RecyclerView.ViewHolder {
        private LinearLayout orderItem;
        private ImageView goodsPic;
        private TextView goodsName;
        private TextView goodsAmount;
        private TextView goodsPrice;

        ViewHolderContent(View view) {
            super(view);
            orderItem = (LinearLayout) view.findViewById(R.id.ll_order);
            goodsPic = (ImageView) view.findViewById(R.id.iv_goods_pic);
            goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            goodsAmount = (TextView) view.findViewById(R.id.tv_goods_number);
        }
    }

    /**
     * Holds the order totals and the two action buttons whose text, visibility and listeners
     * onBindViewHolder derives from the order status.
     */
    private class ViewHolderFooter extends RecyclerView.ViewHolder {

        private Button btn_cancel;
        private Button btn_pay;
        private TextView totalNumber;
        private TextView totalPrice;
        private TextView expressFee;

        ViewHolderFooter(View view) {
            super(view);
            totalNumber = (TextView) view.findViewById(R.id.tv_total_number);
            totalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            expressFee = (TextView) view.findViewById(R.id.tv_express_fee);

            btn_cancel = (Button) view.findViewById(R.id.btn_order_cancel);
            btn_pay = (Button) view.findViewById(R.id.btn_order_pay);
        }
    }

    /**
     * Shared by every row, and it must be set before the first click because all handlers call it
     * directly.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the order id as a string and the isDel-based flag computed by the goods row
         * click.
         */
        void onItemCallBack(String s, boolean b);

        /**
         * Called with the footer's status string and order id, whatever label the left button
         * shows.
         */
        void onCancelClick(String type, String orderId);

        void onPayCallBack(String status, String orderId, String total, String orderNumber, boolean
                isOuter);
    }
}
