/*
 * Starts the lockscreen service through the Lockscreen singleton on every broadcast this receiver
 * gets, whatever its action.
 */
package com.belnotix.king.app.lockscreen.receviers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnotix.king.app.lockscreen.Lockscreen;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Lockscreen.getInstance(context).startLockscreenService();
    }
}
