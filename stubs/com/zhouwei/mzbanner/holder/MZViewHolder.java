// Replaces the page holder of the banner library com.zhouwei.mzbanner (not served). Written from the
// app's BannerViewHolder classes (HomeFragment, ClassifyDetailFragment): each instance makes one page.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    /** Makes the view of one page; the banner attaches it. */
    View createView(Context context);

    /** Fills the page made by createView with the item at position of the list given to setPages. */
    void onBind(Context context, int position, T data);
}
