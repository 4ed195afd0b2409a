/*
 * Only format(Date, StringBuffer, FieldPosition) is replaced, and it does not use the pattern
 * given to the superclass. Each call compares the date with the current time and picks a pattern.
 * It then formats with a new SimpleDateFormat in the default time zone.
 */
package com.app.xmy.ui.view;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time format for the refresh header's "last updated" label. The time is put into the %s of the
 * given text and is written as shortly as the distance from now allows: "HH:mm" for today,
 * "MM-dd HH:mm" for another day of this year, "yyyy-MM-dd HH:mm" for an earlier year. For example,
 * new DynamicTimeFormat("更新于 %s") writes a time of today at 09:05 as "更新于 09:05".
 */
public class DynamicTimeFormat extends SimpleDateFormat {
    private final String format;

    public DynamicTimeFormat(String format) {
        super("yyyy-MM-dd HH:mm", Locale.CHINA);
        this.format = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        // The day-of-year test runs only when the years match, so the same day number in another
        // year still gets the full pattern.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        String time = new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        // format should hold one %s; without one, String.format drops the time and only the text
        // is written. pos is never updated.
        return toAppendTo.append(String.format(format, time));
    }
}
