/*
 * Wraps one private SharedPreferences file. Every getter returns a default ("", 0 or false) when
 * the key is unset, so callers cannot tell an unset key from a stored default.
 */
package add.Native.com.admodule;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored user values, kept in one SharedPreferences file.
 */
public class StoreUserData {
    private final SharedPreferences prefs;

    public StoreUserData(Context context) {
        prefs = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when unset. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply() writes to disk in the background, but the next get in this process already sees
        // the new value.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        // Reading a key that was stored with a different type throws ClassCastException.
        return prefs.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
