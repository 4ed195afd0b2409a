/*
 * Checks strings for text; trim removes white space at both ends, so a string of only spaces
 * fails.
 */
package com.app.xmy.util;

public class StringUtil {

    /** True when the string holds a character other than white space. */
    public static boolean hasText(String str) {
        return str != null && str.trim().length() > 0;
    }
}
