/*
 * Holds a single ScrollableContainer reference, reached through the layout's helper. isTop asks
 * the container for its view on every call, so switching pages only needs a new container set
 * here.
 */
package com.app.xmy.ui.view;

import android.view.View;

/**
 * Tells a ScrollableLayout whether the list under its header is scrolled to its top, so the header
 * comes back only once that list has nothing more to show above.
 */
public class ScrollableHelper {

    private ScrollableContainer mCurrentScrollableContainer;

    /**
     * Sets the page whose scrollable view is checked; null (MemberCenterActivity sets it before
     * any page exists) counts as a list at its top.
     */
    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * True when there is no scrollable view or it cannot scroll further up.
     */
    public boolean isTop() {
        View scrollableView = mCurrentScrollableContainer == null ? null
                : mCurrentScrollableContainer.getScrollableView();
        // canScrollVertically(-1) is false when nothing lies above the visible content, for
        // example a list showing its first row at the top.
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }

    /**
     * A page that holds the scrollable view under the header.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
