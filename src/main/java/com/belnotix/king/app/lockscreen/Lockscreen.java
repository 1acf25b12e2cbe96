/*
 * Wraps a context so that a caller can start LockscreenService with a single call.
 */
package com.belnotix.king.app.lockscreen;

import android.content.Context;
import android.content.Intent;

import com.belnotix.king.app.lockscreen.service.LockscreenService;

/**
 * Entry point of the lock screen: starts LockscreenService. It keeps nothing but the context it was
 * asked with, so each call hands out a fresh one.
 */
public class Lockscreen {
    private final Context context;

    private Lockscreen(Context context) {
        this.context = context;
    }

    public static Lockscreen getInstance(Context context) {
        return new Lockscreen(context);
    }

    public void startLockscreenService() {
        // startService starts the service if it is not running, or otherwise delivers another
        // start request to the running one. Repeated calls never make a second instance.
        context.startService(new Intent(context, LockscreenService.class));
    }
}
