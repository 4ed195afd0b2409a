/*
 * Reveals the menu by scrolling the whole layout sideways: scrollX 0 shows only the content, and
 * scrollX equal to the summed widths of the menu children shows every button. Touch handling moves
 * scrollX with the finger, and on release setMenuOpen animates to one end with a ValueAnimator.
 * mOpen is the state setStatus compares against before notifying, and onLayout uses it to restore
 * the open offset. setMenuOpen animates and notifies, while setMenuOpenByNoScroll jumps and never
 * calls the listener.
 */
package com.app.xmy.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row with buttons hidden at its right. The first child is the row's content and fills the
 * width; the other children (the menu buttons) follow it to the right at their own widths and the
 * content's height. A drag to the left reveals them (the menu opens when more than half is shown
 * on release), a drag to the right hides them. Every change between open and closed is reported to
 * the IMenuStatusChangerListener.
 */
public class SwipeMenuItemLayout extends ViewGroup {

    private static final int DURATION = 200;

    private final int mTouchSlop;
    private IMenuStatusChangerListener mListener;
    /**
     * Holds the last state set, not the current scroll; it changes before an open or close
     * animation finishes.
     */
    private boolean mOpen = false;
    /**
     * Each new animator cancels the previous one, so two never compete over scrollX.
     */
    private ValueAnimator mAnimator;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public SwipeMenuItemLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setiMenuStatusChangerListener(IMenuStatusChangerListener listener) {
        this.mListener = listener;
    }

    /** Opens or closes the menu at once, as a rebound row must show its saved state. */
    public void setMenuOpenByNoScroll(boolean open) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Assigned directly rather than through setStatus, so a rebound row causes no listener
        // call.
        mOpen = open;
        scrollTo(open ? getMenuWidth() : 0, 0);
    }

    /** Opens or closes the menu with a short slide. */
    public void setMenuOpen(boolean open) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Animates from wherever the row is now, so a half-dragged row finishes its slide from
        // that point.
        mAnimator = ValueAnimator.ofInt(getScrollX(), open ? getMenuWidth() : 0);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mAnimator.start();
        // The state and the notification change at the start of the animation, not at its end.
        setStatus(open);
    }

    private void setStatus(boolean open) {
        if (mOpen != open) {
            mOpen = open;
            if (mListener != null) {
                mListener.onMenuStatusChangeListener(open);
            }
        }
    }

    /**
     * The sum of the measured widths of all children after the content; it is 0 without menu
     * buttons, and then the row cannot open.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        View content = getChildAt(0);
        // The content is forced to the full width, so the menu lies beyond the right edge until
        // scrolled into view.
        measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each button keeps its own layout width, capped at the row's width, and is given
            // exactly the content's height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are laid side by side from x 0. For example, a 400-wide content with
            // buttons 80 and 100 wide puts the buttons at 400 and 480, giving a menu width of 180.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // A state set before the first layout knew no menu width.
        if (mOpen && (mAnimator == null || !mAnimator.isRunning())) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Only a mostly horizontal move beyond the touch slop is taken. The parent is then
                // told not to intercept, so a surrounding list does not scroll vertically during
                // the swipe.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises scrollX, which is then kept between 0 and the menu
                // width.
                int x = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The menu opens when more than half of it is shown. For example, a menu width of
                // 180 gives 180 / 2 = 90, so scrollX 91 opens and 90 or less closes.
                setMenuOpen(getScrollX() > getMenuWidth() / 2);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface IMenuStatusChangerListener {
        void onMenuStatusChangeListener(boolean opened);
    }
}
