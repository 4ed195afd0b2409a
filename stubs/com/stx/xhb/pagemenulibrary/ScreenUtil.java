// Replaces the screen helper of the paged-menu library com.stx.xhb.pagemenulibrary (not served); only
// dip2px, as the app's SecKillAdapter and ClassifyNewProductListAdapter call it.
package com.stx.xhb.pagemenulibrary;

import android.content.res.Resources;

public class ScreenUtil {

    /** dp to pixels on this screen, rounded. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
