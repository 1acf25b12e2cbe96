/*
 * Keeps one shared instance whose only check reads the ISLOCK flag through SharedPreferencesUtil.
 */
package com.belnotix.king.app.lockscreen;

import android.content.Context;

/**
 * Tells whether the system keyguard should be left in charge, from the "ISLOCK" flag.
 */
public class LockscreenUtil {
    private static final LockscreenUtil INSTANCE = new LockscreenUtil();

    public static LockscreenUtil getInstance(Context context) {
        // Initialises the preferences on every call, so a caller can use the returned instance
        // without calling init separately.
        SharedPreferencesUtil.init(context);
        return INSTANCE;
    }

    /**
     * true while the app's own lock is off ("ISLOCK" false or never set).
     */
    public boolean isStandardKeyguardState() {
        return !SharedPreferencesUtil.getBoolean("ISLOCK");
    }
}
