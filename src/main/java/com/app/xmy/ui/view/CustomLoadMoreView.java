/*
 * Supplies the footer layout and the ids of its three state views to LoadMoreView, which shows the
 * view for the current state; each id must name a view inside view_custom_load_more.
 */
package com.app.xmy.ui.view;

import com.app.xmy.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The load-more row of the app's paged lists, from view_custom_load_more: a spinner with
 * "正在加载中..." while loading, "加载失败" after a failed load and "没有更多数据了" at the end.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.custom_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.custom_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.custom_load_more_end;
    }
}
