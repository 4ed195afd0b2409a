/*
 * Grid layout manager whose only change to GridLayoutManager is turning off its own vertical
 * scrolling.
 */
package com.app.xmy.selectimage;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a RecyclerView placed inside a ScrollView: with a wrap_content height the grid is
 * measured with all its rows (the support RecyclerView's auto-measure), and it does not scroll by
 * itself, so the enclosing ScrollView does.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // With false, the RecyclerView ignores vertical drags and leaves them to the parent; the
        // layout still fills rows in the given orientation.
        return false;
    }
}
