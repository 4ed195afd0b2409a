/*
 * Binds one message bean per row through BaseQuickAdapter.convert, filling in the title, the body,
 * the addtime formatted by MessageDetailActivity.stampToDate, and an unread marker; the library
 * keeps the list and reuses holders.
 */
package com.app.xmy.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.app.xmy.R;
import com.app.xmy.bean.MessageBean;
import com.app.xmy.ui.activity.MessageDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 消息列表: title, time, body, and the unread dot while readstatus is 0 (the count MeFragment shows).
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {

    public MessageAdapter(int layoutResId, @Nullable List<MessageBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {
        helper.setText(R.id.tv_title1, item.getTitle())
                .setText(R.id.tv_time, MessageDetailActivity.stampToDate(item.getAddtime()))
                .setText(R.id.tv_content, item.getBody());
        // Both outcomes are set on every bind because holders are reused, and GONE also frees the
        // dot's space.
        helper.getView(R.id.v_unread).setVisibility(item.getReadstatus() == 0 ? View.VISIBLE : View.GONE);
    }
}
