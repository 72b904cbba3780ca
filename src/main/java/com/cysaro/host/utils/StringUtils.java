/*
 * Parses a trimmed decimal int. Null, blank, non-numeric or out-of-range text gives the default.
 */
package com.cysaro.host.utils;

/**
 * Reads numbers out of text.
 */
public class StringUtils {

    public static int string2Integer(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
