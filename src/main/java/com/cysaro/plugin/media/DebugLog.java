/*
 * Thin wrappers over android.util.Log. log, d and debug all write at debug level, info writes at
 * info level, warn at warning level and print at verbose level, each under the given tag.
 */
package com.cysaro.plugin.media;

import android.util.Log;

/**
 * Debug logging for the plugin and its host, one method per log level.
 */
public class DebugLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.v(tag, msg);
    }
}
