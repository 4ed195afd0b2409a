/*
 * Wraps a CustomCountDownTimer in a TextView. start cancels any running timer, writes the time at
 * once, then lets the timer call showTime about once a second until onFinish writes zero. Only one
 * timer is held, in mTimer, and it is cancelled when the view leaves its window.
 */
package com.app.xmy.ui.view.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a running countdown as "HH:MM:SS", with "N天 " in front while a whole day or more is
 * left. The time is split from the milliseconds left: days = 86,400,000 ms each, then hours (0-23),
 * minutes and seconds, a part second not counted. GoodsDetailActivity passes only the part under
 * a day (it shows the days itself), so 90,000,000 ms there comes as 3,600,000 ms and reads
 * "01:00:00"; SecKillActivity passes the time to the end of the week, which may hold days. At the
 * end it stays at "00:00:00".
 */
public class CountdownView extends TextView {

    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private CustomCountDownTimer mTimer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Counts down from the given milliseconds, replacing any countdown already running.
     */
    public void start(long millisecond) {
        // Cancelled first so an older timer cannot keep writing over the new time.
        stop();
        showTime(millisecond);
        // Zero or less shows 00:00:00 and starts no timer.
        if (millisecond <= 0) {
            return;
        }
        // The timer calls onTick once inside its own start, then about once a second.
        mTimer = new CustomCountDownTimer(millisecond, SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
            }
        }.start();
    }

    private void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showTime(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        // For 90,061,500 ms: days is 1; the rest, 3,661,500, gives hours 1, minutes 1 and seconds
        // 1, which reads "1天 01:01:01".
        long days = millis / DAY;
        long hours = millis % DAY / HOUR;
        long minutes = millis % HOUR / MINUTE;
        long seconds = millis % MINUTE / SECOND;
        // Locale.US keeps the digits ASCII whatever the device locale.
        String time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        setText(days > 0 ? days + "天 " + time : time);
    }

    /** A view taken off the screen (its page closed) stops counting. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the handler would keep posting ticks for a view that is no longer shown; a
        // reattached view stays still until start is called again.
        stop();
    }
}
