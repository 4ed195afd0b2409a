// Stands in for RefreshHeader of the com.scwang.smartrefresh.layout library (not served by any
// registry).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view that a RefreshLayout shows above its content while it is pulled down. */
public interface RefreshHeader {

    View getView();

    /** Pulled down by percent of the header's height (1 and more: letting go refreshes). */
    void onPulling(float percent);

    void onRefreshing();

    /** The refresh ended now. */
    void onFinish();
}
