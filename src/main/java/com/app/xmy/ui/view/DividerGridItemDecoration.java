/*
 * getItemOffsets reserves space around each cell and onDraw paints that same space, so the grey
 * strips follow the cells exactly. Offsets come from the cell's span index and span size. Painting
 * uses the decorated bounds that the layout manager computed from those offsets.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.app.xmy.R;

/**
 * Gaps of 4dp in the page's grey (color_bg_gray) between the cells of a GridLayoutManager grid:
 * between the columns and under every row. The gap between columns is split over the cells so all
 * columns keep the same width; a full-width cell gets none at its sides.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;
    private final Paint paint = new Paint();
    /**
     * This Rect is reused on every draw, so onDraw allocates nothing per child.
     */
    private final Rect bounds = new Rect();

    public DividerGridItemDecoration(Context context) {
        // 4dp converted to pixels and truncated: 12 at density 3, or 10 at density 2.625.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        paint.setColor(ContextCompat.getColor(context, R.color.color_bg_gray));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // These defaults apply to any other layout manager: one column, so left and right both
        // come out 0 and only the bottom gap remains.
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
        }
        // With 2 columns and a 4dp gap: the left cell gets 0 left and 2dp right, the right cell
        // 2dp left and 0 right.
        int left = spanIndex * gap / spanCount;
        // Three columns with a 12px gap give left/right pairs of (0,8), (4,4) and (8,0), so every
        // cell gives up 8px; a cell spanning all three gets 0 and 0.
        int right = gap - (spanIndex + spanSize) * gap / spanCount;
        // There is no top offset: each row's gap is the bottom of the row above, and the last row
        // also gets a gap below it.
        outRect.set(left, 0, right, gap);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translations makes the strips move with a cell while it animates.
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            bounds.offset(tx, ty);
            int childLeft = child.getLeft() + tx;
            int childRight = child.getRight() + tx;
            int childBottom = child.getBottom() + ty;
            // The left and right strips run the full decorated height, which covers the corners;
            // the bottom strip spans only the cell's width between them. onDraw paints before the
            // children, so the strips lie under them.
            c.drawRect(bounds.left, bounds.top, childLeft, bounds.bottom, paint);
            c.drawRect(childRight, bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(childLeft, childBottom, childRight, bounds.bottom, paint);
        }
    }
}
