/*
 * Wraps one private SharedPreferences file for string and boolean storage, opened from the context
 * passed to the constructor.
 */
package com.cysaro.plugin.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private SharedPreferences prefs = null;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("youxue_sp", Context.MODE_PRIVATE);
    }

    public boolean putBoolean(String key, boolean val) {
        // commit writes synchronously and returns whether the write succeeded, which is passed
        // back to the caller.
        return prefs.edit().putBoolean(key, val).commit();
    }

    public boolean putString(String key, String val) {
        return prefs.edit().putString(key, val).commit();
    }

    public String getString(String key, String def_val) {
        return prefs.getString(key, def_val);
    }

}
