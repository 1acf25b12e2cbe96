/*
 * Keeps one static handle to the private "lockscreen" preferences file. init sets the handle, and
 * the static boolean getter and setter share it.
 */
package com.belnotix.king.app.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lock screen settings (the "ISLOCK" flag). init must run before the getters and setters.
 */
public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "lockscreen";
    /**
     * Null until init runs. Each init replaces it with the handle obtained through the given
     * context.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a getBoolean right
        // after sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * false when the key was never set.
     */
    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
