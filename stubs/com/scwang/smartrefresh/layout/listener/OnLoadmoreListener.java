// Stands in for OnLoadmoreListener of the com.scwang.smartrefresh.layout library (not served by
// any registry).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulled the content up past its end far enough and let go. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
