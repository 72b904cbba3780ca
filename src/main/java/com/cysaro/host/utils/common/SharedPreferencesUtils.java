/*
 * Keeps the application context passed to init in a static field and reads strings from private
 * preference files through it, so getString throws a NullPointerException unless init ran first.
 */
package com.cysaro.host.utils.common;

import android.content.Context;

/**
 * Reads values the live module keeps in named preference files.
 */
public class SharedPreferencesUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String getString(String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
