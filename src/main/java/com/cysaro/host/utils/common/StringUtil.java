/*
 * Offers a digit-only check that walks the string one character at a time and stops at the first
 * character that is not a digit.
 */
package com.cysaro.host.utils.common;

/**
 * String checks shared by the host and the plugin.
 */
public class StringUtil {

    /**
     * True for a non-empty string made of decimal digits only.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts digits from other scripts, so such a string counts as
            // numeric, while a sign or a decimal point does not, so "-5" and "1.0" both give
            // false.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
