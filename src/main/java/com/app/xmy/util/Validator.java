/*
 * Checks phone and ID strings against fixed regular expressions; null always fails.
 */
package com.app.xmy.util;

import java.util.regex.Pattern;

public class Validator {

    /** A landline number: optional area code 0xx or 0xxx (with or without "-"), then 7 or 8 digits. */
    private static final String REGEX_TELEPHONE = "^(0\\d{2,3}-?)?\\d{7,8}$";

    /** A resident ID number: 15 digits, or 17 digits and a digit or X. */
    private static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X|x)$)";

    public static boolean isTelephone(String telephone) {
        // Pattern.matches compiles the expression on each call and must match the whole string;
        // the null test comes first because matching would throw on null.
        return telephone != null && Pattern.matches(REGEX_TELEPHONE, telephone);
    }

    public static boolean isIDCard(String idCard) {
        return idCard != null && Pattern.matches(REGEX_ID_CARD, idCard);
    }
}
