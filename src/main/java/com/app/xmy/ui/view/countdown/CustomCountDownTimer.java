/*
 * Posts mTick on a main-looper Handler. Each run reads the time left from a fixed end time,
 * reports it, and posts itself again until that end time has passed.
 */
package com.app.xmy.ui.view.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick(the milliseconds left) right at start and then every
 * interval, and onFinish once the time is up.
 */
public abstract class CustomCountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTimeInFuture;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Computed from the end time on every run, so a late tick still reports the true time
            // left.
            long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                onFinish();
            } else {
                onTick(millisLeft);
                // The last wait is cut to the time left so onFinish comes close to the end: with
                // 2,500 ms left it waits 1,000, then about 1,000, then about 500.
                mHandler.postDelayed(this, Math.min(millisLeft, mCountdownInterval));
            }
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
    }

    public CustomCountDownTimer start() {
        mHandler.removeCallbacks(mTick);
        // elapsedRealtime counts from boot and is not changed when the clock is set.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // This first run happens inside start, on the calling thread; a length of zero or less
        // calls onFinish at once.
        mTick.run();
        return this;
    }

    public void cancel() {
        // Removes the pending tick; onFinish is not called.
        mHandler.removeCallbacks(mTick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
