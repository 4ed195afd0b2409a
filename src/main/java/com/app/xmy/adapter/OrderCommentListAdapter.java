/*
 * Binds one comment entry per row: order number, creation time, comment and reply. Each row also
 * holds a nested RecyclerView that lists the entry's goods through OrderCommentChildListAdapter.
 * Tapping any of those goods opens OrderDetailActivity for the entry's order. stampToDate turns
 * the millisecond timestamp string into the displayed time.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dinuscxj.itemdecoration.LinearDividerItemDecoration;

import com.app.xmy.R;
import com.app.xmy.bean.CommentListBean;
import com.app.xmy.ui.activity.OrderDetailActivity;
import com.app.xmy.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderCommentListAdapter extends BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder> {
    Context mContext;
int width;
    public OrderCommentListAdapter(Context context, int layoutResId, @Nullable List<CommentListBean.DataBean> dataBeanList) {
        super(layoutResId, dataBeanList);
        mContext=context;
        width = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.DataBean item) {
        helper.setText(R.id.tv_id, "订单号:" + item.getComment().getNo())
                .setText(R.id.tv_time, stampToDate(item.getComment().getCreateTime()));


        // Visibility is set in both branches so recycled rows drop the previous entry's comment or
        // reply. Both strings must be non-null.
        if (!item.getComment().getCommentConten().equals("")) {
            helper.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_comment, item.getComment().getCommentConten());
        } else {
            helper.getView(R.id.tv_comment).setVisibility(View.GONE);

        }
        if (!item.getComment().getReply().equals("")) {
            helper.getView(R.id.ll_comment).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reply, item.getComment().getReply());
        } else {
            helper.getView(R.id.ll_comment).setVisibility(View.GONE);

        }

        // A new layout manager and child adapter are created on every bind, so the child list
        // always shows this entry's goods.
        RecyclerView childrecyclerView = helper.getView(R.id.recyclerView_child);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        childrecyclerView.setLayoutManager(layoutManager);
        OrderCommentChildListAdapter childListAdapter= new OrderCommentChildListAdapter(mContext,R.layout.layout_order_comment_child,item.getCommentGoods());


        childrecyclerView.setAdapter(childListAdapter);

        // The decoration is stored as a tag under the child list's own id so it is added only once
        // per RecyclerView. Without this check, each rebind of a recycled row would stack another
        // divider.
        if (childrecyclerView.getTag(R.id.recyclerView_child) == null) {
            LinearDividerItemDecoration da = new LinearDividerItemDecoration(mContext, 1);
            da.setDivider(ContextCompat.getDrawable(mContext, R.drawable.shape_diveder));
            childrecyclerView.addItemDecoration(da);
            childrecyclerView.setTag(R.id.recyclerView_child, da);
        }
        // The click ignores which goods was tapped and always opens the parent entry's order,
        // passing its id as a string extra named orderId.
        childListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", item.getComment().getOrderId() + "");
                mContext.startActivity(intent);
            }
        });

    }
    /**
     * Parses the string as epoch milliseconds and formats it in the device's default time zone as
     * yyyy-MM-dd HH:mm:ss. A null or non-numeric string throws NumberFormatException. A new
     * formatter is built on each call.
     */
    public static String stampToDate(String s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
}
