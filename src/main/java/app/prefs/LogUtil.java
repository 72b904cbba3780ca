/*
 * Every entry point ends in Log2, which writes at debug level through android.util.Log. Even e and
 * error log at debug level, not error level.
 */
package app.prefs;

import android.util.Log;

/**
 * Debug logging to logcat. Callers use several names for the same (tag, message) call; each one
 * delegates to Log2.
 */
public class LogUtil {

    public static void Log2(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.d.
        Log.d(tag, String.valueOf(msg));
    }

    public static void Log(String tag, String msg) {
        Log2(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log2(tag, msg);
    }

    /**
     * Without a tag, "LogUtil" is used.
     */
    public static void log(String msg) {
        Log2("LogUtil", msg);
    }

    public static void log2(String tag, String msg) {
        Log2(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log2(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log2(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log2(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log2(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log2(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log2(tag, msg);
    }

    public static void e(String tag, String msg) {
        // Despite its name, this logs at debug level like the rest.
        Log2(tag, msg);
    }

    public static void error(String tag, String msg) {
        // Goes through e, so it also ends at Log2's debug call.
        e(tag, msg);
    }
}
