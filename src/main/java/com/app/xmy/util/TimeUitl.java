/*
 * Computes the timestamp, in whole seconds, at which the current Monday-to-Sunday week ends.
 */
package com.app.xmy.util;

import java.util.Calendar;

public class TimeUitl {

    /** End of this week (Monday 00:00 after this Sunday), in seconds since the epoch. */
    public static long getTimesWeeknight() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // With weeks starting on Monday, choosing Monday goes back to this week's start even on a
        // Sunday; adding 7 days then reaches next Monday's midnight.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        return calendar.getTimeInMillis() / 1000;
    }
}
