/*
 * Checks DateUtil's second-based formatting against SimpleDateFormat in the default time zone, so
 * the test holds in any zone.
 */
package com.app.xmy.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Order screens show the server's millisecond times through DateUtil after dividing by 1000. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void formatsSecondsAndLeavesZeroEmpty() {
        long seconds = 1700000000L;
        String expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
        assertEquals(expected, DateUtil.formatTimeHasSeconds(seconds));
        // formatTime keeps only the first ten characters, the yyyy-MM-dd date; both methods give
        // an empty string for 0.
        assertEquals(expected.substring(0, 10), DateUtil.formatTime(String.valueOf(seconds)));
        assertEquals("", DateUtil.formatTimeHasSeconds(0));
        assertEquals("", DateUtil.formatTime(0));
    }
}
