/*
 * Starts a CountdownView with known millisecond values and reads its text, then advances
 * Robolectric's main looper to watch it tick. Days show only when there is at least one, as N天
 * before HH:mm:ss, and milliseconds under a second are dropped.
 */
package com.app.xmy.ui.view;

import static org.junit.Assert.assertEquals;


import com.app.xmy.ui.view.countdown.CountdownView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The countdown splits the milliseconds left into days, hours, minutes and seconds: the detail
 * page passes the part under a day, the seckill page the time to the week's end.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());

    @Test
    public void detailPagePartUnderADayReadsAsHoursMinutesSeconds() {
        // GoodsDetailActivity: endTimeStr 90,000,000 ms is 1 day (its label) plus one hour (the view).
        long endtime = 90_000_000L;
        // 90,000,000 % 86,400,000 leaves 3,600,000 ms, which is one hour; a remainder under a day
        // always fits an int.
        view.start((int) (endtime % DAY));
        assertEquals("01:00:00", view.getText().toString());
    }

    @Test
    public void timeToWeekEndShowsItsDaysBeforeHoursMinutesSeconds() {
        // The extra 400 ms are cut off rather than rounded up to 34 seconds.
        view.start(3 * DAY + 5 * HOUR + 12 * MINUTE + 33 * SECOND + 400);
        assertEquals("3天 05:12:33", view.getText().toString());
    }

    @Test
    public void countsDownEachSecondAndStopsAtZero() {
        view.start(DAY + 2 * SECOND);
        assertEquals("1天 00:00:02", view.getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1天 00:00:01", view.getText().toString());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Three seconds in, a day plus two seconds has become 86,399 s, so the day part drops
        // away.
        assertEquals("23:59:59", view.getText().toString());

        // Idling a whole day more stops the text at zero rather than letting it go negative.
        ShadowLooper.idleMainLooper(DAY, TimeUnit.MILLISECONDS);
        assertEquals("00:00:00", view.getText().toString());
    }
}
