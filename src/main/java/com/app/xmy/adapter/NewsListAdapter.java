/*
 * Binds each news bean's title into tv_news_title. BaseQuickAdapter holds the list, recycles
 * holders and calls convert once for each row it shows, so this is the only binding a row gets.
 */
package com.app.xmy.adapter;

import android.support.annotation.Nullable;

import com.app.xmy.R;
import com.app.xmy.bean.NewsList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 新闻列表: one news title per row.
 */
public class NewsListAdapter extends BaseQuickAdapter<NewsList.DataBean.NewsBean, BaseViewHolder> {

    public NewsListAdapter(int layoutResId, @Nullable List<NewsList.DataBean.NewsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsList.DataBean.NewsBean item) {
        helper.setText(R.id.tv_news_title, item.getTitle());
    }
}
