/*
 * Typed reads and writes over one SharedPreferences file; each getInstance builds a fresh wrapper
 * over the same preferences object, and every write uses apply.
 */
package com.elnora.ydh.agents.utils.simple;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnora.ydh.agents.app.AppKeys;

/**
 * The app's settings, kept in the SharedPreferences named AppKeys.configKey.
 */
public final class SpUtils {
    private final SharedPreferences preferences;

    private SpUtils(Context context) {
        // Taken through the application context, so the wrapper holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences(AppKeys.configKey, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper; the SharedPreferences behind it is shared by the context.
     */
    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk later, without reporting a failed write.
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * Null when nothing is stored under key.
     */
    public Long getLong(String key) {
        // contains makes an absent key null, so a stored 0 and nothing stored can be told apart.
        return preferences.contains(key) ? preferences.getLong(key, 0L) : null;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Stores a Long or Integer under its own type, anything else as a String.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // A Boolean or other type lands here as its string, e.g. "true", so read it with
            // getString; a null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
