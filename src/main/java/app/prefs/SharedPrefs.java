/*
 * Static read and write helpers over one Android SharedPreferences file named by prefFile, looked
 * up in MODE_PRIVATE on every call rather than held. Overloads without a Context go through
 * FrameApplication.getInstance(), those with one use the caller's Context, and both reach the same
 * file name. A missing key yields the default: false, 0, 0L or null unless the caller passes one.
 * Writes go through an Editor and commit().
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import frame.base.FrameApplication;

public class SharedPrefs {

    /**
     * Absent key returns false, so a stored false and a missing key look the same to callers.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Every method opens the file under this name; changing it leaves values saved under the old
     * name unread.
     */
    private static String prefFile = "local_yh";

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = FrameApplication.getInstance().getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        // commit() writes to storage synchronously on the calling thread before returning; its
        // boolean result is dropped here.
        editor.commit();
    }

    public static boolean contains(String key) {
        return FrameApplication.getInstance().getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).contains(key);
    }


    /**
     * Removing a key that is not stored leaves the file unchanged.
     */
    public static void remove(String key) {
        FrameApplication.getInstance().getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = FrameApplication.getInstance().getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = FrameApplication.getInstance().getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Reads through the given Context instead of FrameApplication, but from the same file name.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(String key) {
        // The int literal 0 widens to a long default of 0L.
        return getLong(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        return FrameApplication.getInstance().getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds another type, e.g. a value
     * saved with putLong and then read here.
     */
    public static int getInt(String key, int defaultValue) {
        return FrameApplication.getInstance().getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = FrameApplication.getInstance().getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key) {
        // Returns null when the key is absent.
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return FrameApplication.getInstance().getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return FrameApplication.getInstance().getSharedPreferences(prefFile,
                Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Same result as getLong(key), with 0 for a missing key.
     */
    public static long getLongValue(String key) {
        return getLong(key);
    }
}
