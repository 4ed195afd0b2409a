/*
 * onMeasure makes the layout taller than its given height by the header's height, and scrolling
 * the layout itself (scrollY) slides everything up by at most that amount. onInterceptTouchEvent
 * decides whether a vertical drag belongs to the layout; once it does, onTouchEvent turns finger
 * movement into scrollBy calls. scrollTo clamps every scroll, including those from scrollBy, to
 * the header range. mLastY is shared by both touch methods, so the scroll continues from the point
 * where interception took over.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that scrolls away before the content under it.
 * The children after the header share the layout's own height, so once the header is gone they
 * fill the layout (in MemberCenterActivity: the tab strip and the pager). A vertical drag moves
 * the layout while the header is (partly) shown: up until the header is hidden, down until it is
 * all back; down only when the helper says the current list is at its top. Other drags go to the
 * children.
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    /** The header's height: how far the layout scrolls. */
    private int mMaxY;
    private float mDownX;
    private float mDownY;
    private float mLastY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // The header is measured with unlimited height, so its full height is known even when
            // it is taller than the layout.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            mMaxY = header.getMeasuredHeight();
        }
        // For example, a 1000 px area with a 300 px header is measured as exactly 1300 px, which
        // leaves 1000 px for the children after the header.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Only a mostly vertical drag beyond the touch slop is considered; sideways drags
                // stay with the children, such as a pager.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean up = dy < 0 && getScrollY() < mMaxY;
                    // An upward drag is taken while the header is not yet fully hidden. A downward
                    // drag is taken only while the header is partly hidden and the inner list
                    // cannot scroll up any further.
                    boolean down = dy > 0 && getScrollY() > 0 && mHelper.isTop();
                    if (up || down) {
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes mLastY minus the new y positive, which raises scrollY;
                // for example, moving from 500 to 480 scrolls by 20.
                scrollBy(0, (int) (mLastY - ev.getY()));
                mLastY = ev.getY();
                break;
        }
        return true;
    }

    /** Keeps the scroll between 0 (header shown) and the header's height (header hidden). */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, mMaxY)));
    }
}
