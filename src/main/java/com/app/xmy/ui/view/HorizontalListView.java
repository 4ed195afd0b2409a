/*
 * onLayout rebuilds the adapter's rows, places them left to right and records the total content
 * width. Scrolling uses scrollTo on this view, kept between 0 and that width minus the view's
 * width. Touches go to a GestureDetector first: drags scroll, and single taps are matched to a
 * child by x position. Any adapter change only requests a new layout, which rebuilds everything.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's rows out side by side, each as wide as it wants and as high as
 * the list, and scrolls them sideways with a drag. A tap on a row goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Padding plus all row widths; set in onLayout and used to clamp scrolling.
     */
    private int contentWidth;
    private final GestureDetector gestureDetector;
    /**
     * Both a change and an invalidation just request a layout, because onLayout builds the rows
     * anew from the adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes dispatchTouchEvent report the down event as handled, so the
                // rest of the gesture keeps coming to this view.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Stops a parent, such as a vertical scroller, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                int max = Math.max(0, contentWidth - getWidth());
                // distanceX is positive when the finger moves left, which scrolls the content
                // right. With content 1000px and width 400px, max is 600; at scrollX 590, a step
                // of 30 is clamped to 600.
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap position is in view coordinates; adding scrollX gives the content
                // position that the children are laid out in.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // Every adapter row is a child, in order, so child index i is also the
                        // adapter position; a tap in the padding matches no child and is not
                        // handled.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops a replaced adapter from still triggering layouts of this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the left edge.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // There is no selection: this is always null, and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * The rows are made anew from the adapter on each layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // All old rows are dropped and getView gets no convertView, so each layout creates every
        // row again, whether it is visible or not.
        removeAllViewsInLayout();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // Rows without LayoutParams get their natural width and the full height.
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, lp, true);
                // A fixed lp.width is used exactly. WRAP_CONTENT and MATCH_PARENT are both
                // negative, so they measure unlimited and the row takes its natural width.
                int widthSpec = lp.width >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + height);
                x += child.getMeasuredWidth();
            }
        }
        // With left and right padding of 10 and rows 100 and 150 wide, contentWidth is 270.
        contentWidth = x + getPaddingRight();
        int max = Math.max(0, contentWidth - getWidth());
        // When the content has shrunk, the scroll is pulled back so no empty space shows past the
        // last row.
        if (getScrollX() > max) {
            scrollTo(max, 0);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the children, so a drag that starts on a row still
        // scrolls the list; the event counts as handled if either took it.
        boolean handled = gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the events that reach the list itself, so the gesture is not passed back up to
        // the parent.
        return true;
    }
}
