// Stands in for OnRefreshListener of the com.scwang.smartrefresh.layout library (not served by
// any registry).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulled the content down far enough and let go. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
