/*
 * onMeasure gives every child the layout's full inner size, and onLayout stacks the children one
 * layout height apart, so the second child starts just below the visible area. Opening and closing
 * never change layout positions: slideTo shifts all children together by translationY, to 0 or to
 * minus the height, animated or at once. mOpen holds the target state and is what both the touch
 * handling and onLayout read. A slide starts as soon as a qualifying drag is seen, and the rest of
 * that gesture is consumed.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages on top of each other: the first child (the goods page) in front, the second (the
 * picture-text details) below it. Opening slides both up by the layout's height so the details
 * fill the layout; closing slides them back. Besides smoothOpen, a drag up at the bottom of the
 * front page opens, and a drag down at the top of the details closes.
 */
public class SlideDetailsLayout extends ViewGroup {

    private static final int DURATION = 300;

    private final int mTouchSlop;
    private boolean mOpen = false;
    private float mDownX;
    private float mDownY;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows the details page; with smooth false it jumps there at once.
     */
    public void smoothOpen(boolean smooth) {
        // getHeight is 0 before the first layout, so an early call effectively only sets mOpen;
        // onLayout then applies the offset.
        mOpen = true;
        slideTo(-getHeight(), smooth);
    }

    private void smoothClose(boolean smooth) {
        mOpen = false;
        slideTo(0, smooth);
    }

    private void slideTo(float translationY, boolean smooth) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cancelling first stops a running slide in the other direction from overriding the
            // new target.
            child.animate().cancel();
            if (smooth) {
                child.animate().translationY(translationY).setDuration(DURATION).start();
            } else {
                child.setTranslationY(translationY);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    /** The front page fills the layout; the details page is laid right below it. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child sits i heights down; with height 800, the second child's top is 800 plus
            // the top padding, out of view until it is translated by -800.
            int top = getPaddingTop() + i * height;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // When the size changes while open, the translation is set to the new height, so the
            // details still fill the layout.
            if (mOpen && changed) {
                child.setTranslationY(-height);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A move is ignored until it passes the touch slop and is more vertical than
                // horizontal, and always when there is no second page.
                if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx) || getChildCount() < 2) {
                    break;
                }
                // canScrollVertically(1) false means the front page has reached its bottom, so a
                // further upward drag opens.
                if (!mOpen && dy < 0 && !getChildAt(0).canScrollVertically(1)) {
                    smoothOpen(true);
                    return true;
                }
                // canScrollVertically(-1) false means the details page is at its top, so a further
                // downward drag closes.
                if (mOpen && dy > 0 && !getChildAt(1).canScrollVertically(-1)) {
                    smoothClose(true);
                    return true;
                }
                break;
        }
        return false;
    }

    /** Takes the rest of a drag that opened or closed the layout. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
