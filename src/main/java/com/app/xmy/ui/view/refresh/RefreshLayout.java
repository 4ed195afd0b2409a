/*
 * Every child's position comes from one shared value, offset. onLayout stacks the header, content
 * and footer around it, so moving the content moves both end views with it. A gesture runs through
 * onInterceptTouchEvent, which takes it over, then onTouchEvent, which calls setOffset on each
 * move and release() on up. From there animateTo moves offset to its resting value frame by frame.
 * The busy flag, set by release() and cleared only by finishRefresh or finishLoadMore, blocks all
 * pulls in between. The header and footer must be added through addHeader and addFooter so that
 * they are told apart from the content.
 */
package com.app.xmy.ui.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container of one content view: pulling down past the top of the content shows
 * the header, pulling up past its end shows the footer. A release with the header (footer) fully
 * shown holds it there and calls onRefresh (onLoadMore) until finishRefresh (finishLoadMore); a
 * shorter pull springs back. The header and footer listeners follow the pull.
 */
public class RefreshLayout extends ViewGroup {

    /** Follows one end of the pull; the header and footer views implement it. */
    public interface OnPullListener {
        /** The end is pulled out by distance px; a release at triggerDistance or more starts it. */
        void onPull(int distance, int triggerDistance);

        /** Released far enough: refreshing (header) or loading (footer) until finished. */
        void onRefreshing();

        /** Finished, or released too early: back to the idle state. */
        void onComplete();
    }

    /**
     * Called once per release that passes the trigger distance. The layout then stays busy until
     * the matching finishRefresh or finishLoadMore call.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private View header;
    private View footer;
    private OnPullListener headerListener;
    private OnPullListener footerListener;
    private OnRefreshListener refreshListener;
    /**
     * Pixels the finger must travel before a drag counts as a pull rather than a tap.
     */
    private final int touchSlop;
    /**
     * Y of the last ACTION_DOWN. A move's pull distance is measured from it, not from the previous
     * move.
     */
    private float downY;
    /** How far the content is moved: down (header shown) when above 0, up (footer shown) below. */
    private int offset;
    /**
     * True while a refresh or load is running. Both touch methods then return false, so gestures
     * go to the content and offset stays where animateTo left it.
     */
    private boolean busy;
    /**
     * Only the latest animation is kept. Each animateTo cancels it first, so two animations never
     * write offset at once.
     */
    private ValueAnimator animator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The view is recorded so that content(), onMeasure and onLayout can tell it apart. A view
     * added with plain addView counts as content instead.
     */
    public void addHeader(View view) {
        header = view;
        addView(view);
    }

    public void addFooter(View view) {
        footer = view;
        addView(view);
    }

    public void setOnHeaderListener(OnPullListener listener) {
        headerListener = listener;
    }

    public void setOnFooterListener(OnPullListener listener) {
        footerListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Returns the first child that is neither the header nor the footer, or null when there is
     * none. With no content, interception is off.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header and footer get an unspecified height, so they keep their own natural height
        // and not the layout's. That height later serves as the trigger distance.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                child.measure(widthMeasureSpec, unspecified);
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // The layout's own height is taken from the content child.
                height = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            // The content always has the layout's height, shifted by offset. For example, offset
            // 50 moves it 50px down and shows the bottom 50px of the header above it.
            content.layout(0, offset, width, offset + height);
        }
        if (header != null) {
            // The header ends exactly at the content's top. At offset 0 it is entirely above the
            // visible area; at offset equal to its height it is fully shown.
            header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        }
        if (footer != null) {
            // The footer starts exactly at the content's bottom, so it appears as offset goes
            // negative.
            footer.layout(0, offset + height, width, offset + height + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (busy || content == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is recorded here because, once the gesture is taken over,
                // onTouchEvent receives only the later events.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A pull is taken over only past touchSlop, toward an end view that exists, and
                // only where the content cannot scroll further that way. For example, with
                // touchSlop 16 and dy 20 while the content is at its top, a header pull is taken
                // over.
                return (dy > touchSlop && header != null && !content.canScrollVertically(-1))
                        || (dy < -touchSlop && footer != null && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's way, so the pull feels heavy.
                int distance = (int) (ev.getY() - downY) / 2;
                View content = content();
                // Clamping turns a pull toward a missing end, or toward content that can still
                // scroll that way, into 0. For example, with no header, a 100px downward pull
                // leaves offset at 0.
                if (header == null || (content != null && content.canScrollVertically(-1))) {
                    distance = Math.min(distance, 0);
                }
                if (footer == null || (content != null && content.canScrollVertically(1))) {
                    distance = Math.max(distance, 0);
                }
                // The offset is set absolutely from downY, so a finger moving back shrinks the
                // pull directly.
                setOffset(distance);
                if (distance > 0 && headerListener != null) {
                    // The trigger distance passed is the end view's laid-out height, the same
                    // threshold that release() checks.
                    headerListener.onPull(distance, header.getHeight());
                } else if (distance < 0 && footerListener != null) {
                    footerListener.onPull(-distance, footer.getHeight());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        // Returning true keeps the rest of the gesture coming here, up to the up or cancel event.
        return true;
    }

    /**
     * One of three outcomes applies. Past the header's height, refresh; past the footer's height,
     * load more; otherwise spring back. For example, with a header 180px tall, the finger must
     * travel 360px because of the halving.
     */
    private void release() {
        if (offset > 0 && offset >= header.getHeight()) {
            busy = true;
            // The offset settles at exactly the end view's height, however far it was pulled, so
            // the view stays fully shown while busy.
            animateTo(header.getHeight());
            if (headerListener != null) {
                headerListener.onRefreshing();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (offset < 0 && -offset >= footer.getHeight()) {
            busy = true;
            animateTo(-footer.getHeight());
            if (footerListener != null) {
                footerListener.onRefreshing();
            }
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        } else {
            OnPullListener listener = offset > 0 ? headerListener : footerListener;
            animateTo(0);
            // An offset of 0 means neither end was pulled, so no listener is told.
            if (offset != 0 && listener != null) {
                listener.onComplete();
            }
        }
    }

    /** Ends a refresh: the header slides away. */
    public void finishRefresh() {
        finish(headerListener);
    }

    /** Ends a load: the footer slides away. */
    public void finishLoadMore() {
        finish(footerListener);
    }

    /**
     * Both ends share this path; only the listener told differs. It does not check busy, so a call
     * while idle still animates to 0.
     */
    private void finish(OnPullListener listener) {
        busy = false;
        animateTo(0);
        if (listener != null) {
            listener.onComplete();
        }
    }

    private void setOffset(int offset) {
        this.offset = offset;
        // requestLayout makes onLayout place the children at the new offset. Every animation frame
        // goes through here.
        requestLayout();
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Runs for 200ms from the current offset, e.g. from -90 to 0 on a short footer pull.
        animator = ValueAnimator.ofInt(offset, target).setDuration(200);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }
}
