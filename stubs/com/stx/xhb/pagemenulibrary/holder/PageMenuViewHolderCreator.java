// Replaces the holder factory of the paged-menu library com.stx.xhb.pagemenulibrary (not served).
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

public interface PageMenuViewHolderCreator {

    /** A holder for an item view inflated from getLayoutId. */
    AbstractHolder createHolder(View itemView);

    /** The layout of one menu item. */
    int getLayoutId();
}
