// Replaces the page holder of the paged-banner library com.bigkoo.convenientbanner (not served).
// Written from the app's holders (BannerAdapter, DetailBannerAdapter, the MainBannerAdapter inner classes):
// each holder instance makes one page view and fills it.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /** Makes the view of one page; the banner attaches it. */
    View createView(Context context);

    /** Fills the page made by createView with the item at position of the list given to setPages. */
    void UpdateUI(Context context, int position, T data);
}
