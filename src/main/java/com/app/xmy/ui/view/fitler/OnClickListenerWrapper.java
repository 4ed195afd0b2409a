/*
 * Click listener base that drops a click arriving within 800 ms of the previous one and passes the
 * rest to onSingleClick.
 */
package com.app.xmy.ui.view.fitler;

import android.view.View;

abstract public class OnClickListenerWrapper implements View.OnClickListener {
    // 上次点击的时间，单位毫秒
    private static long lastClickTime;
    @Override
    public void onClick(View view) {
        if (isFastDuplicateClick()) {
            return;
        }

        onSingleClick(view);
    }

    protected boolean isFastDuplicateClick() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        // A dropped click still updates the time, so clicks at 0, 500 and 1000 ms fire only the
        // first; a zero or negative gap is never dropped.
        if (0 < diff && diff < 800) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    protected abstract void onSingleClick(View view);

}
