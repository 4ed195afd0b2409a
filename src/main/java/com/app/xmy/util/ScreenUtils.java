/*
 * Reads display sizes in pixels from the context's display metrics.
 */
package com.app.xmy.util;

import android.content.Context;

public class ScreenUtils {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Adds 0.5 before truncating so the result rounds: 3dp at density 1.5 gives 4.5 + 0.5 = 5
     * pixels.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
