/*
 * Wraps one private SharedPreferences file. put picks the typed editor call from the value's
 * runtime type and saves with apply. The getters turn a type mismatch into the caller's default
 * instead of an exception.
 */
package com.cysaro.host.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings shared by the host and the live plugin, kept in one preference file.
 */
public class Config {

    private final SharedPreferences prefs;

    public Config(Context context) {
        prefs = context.getSharedPreferences("cysaro_config", Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Long, Boolean or Float under its own type; any other value as its
     * text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value clears the key, since putting a null string removes it. A Double such
            // as 2.5 is stored as the text "2.5", so only getString reads it back.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public String getString(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }
}
