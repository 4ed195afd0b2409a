/*
 * Shows a single line of text that tracks the footer end of a RefreshLayout pull. It shows the
 * idle text while the pull is short of triggerDistance, the release text once it reaches it, and
 * the loading text from onRefreshing until onComplete.
 */
package com.app.xmy.ui.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Pull-up footer of RingRefreshView: a line of text telling whether a release loads more.
 */
public class FooterView extends TextView implements RefreshLayout.OnPullListener {

    public FooterView(Context context) {
        super(context);
        // This is 16dp in pixels, e.g. 32px at density 2. The padding is part of the footer's
        // height, and RefreshLayout uses that height as the load-more trigger distance.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setText("上拉加载更多");
    }

    @Override
    public void onPull(int distance, int triggerDistance) {
        setText(distance >= triggerDistance ? "松开加载更多" : "上拉加载更多");
    }

    @Override
    public void onRefreshing() {
        setText("正在加载...");
    }

    @Override
    public void onComplete() {
        setText("上拉加载更多");
    }
}
