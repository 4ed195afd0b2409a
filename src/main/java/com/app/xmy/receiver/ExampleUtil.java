/*
 * Blank-string check; trim also strips tabs and newlines, so "\t\n" counts as empty.
 */
package com.app.xmy.receiver;

public class ExampleUtil {

    /** True for null or a string of white space only. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
