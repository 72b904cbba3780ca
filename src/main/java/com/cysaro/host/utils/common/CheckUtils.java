/*
 * Tests whether a string carries visible text; trim drops every character up to U+0020, so tabs
 * and newlines count as blank.
 */
package com.cysaro.host.utils.common;

/**
 * Null and emptiness checks shared by the host and the plugin.
 */
public class CheckUtils {

    /**
     * True for null, "" and blank strings.
     */
    public static boolean stringIsEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
