/*
 * Starts LockscreenService when a broadcast arrives and the service is not among the running
 * services. Each broadcast keeps the context, builds StoreUserData and a DatabaseHelper, reads the
 * preferences, initialises SharedPreferencesUtil, and then checks the running services through
 * ActivityManager. Any exception along this path is printed and ends the handling.
 */
package com.belnotix.king.app.lockscreen.service;

import add.Native.com.admodule.StoreUserData;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnotix.king.app.lockscreen.DatabaseHelper;
import com.belnotix.king.app.lockscreen.Lockscreen;
import com.belnotix.king.app.lockscreen.SharedPreferencesUtil;
import com.belnotix.king.app.util.Util;

public class RestartLockReceiver extends BroadcastReceiver {
    private Context mContext;
    private DatabaseHelper databaseHelper;
    private StoreUserData storeUserData;

    @Override public void onReceive(Context context, Intent intent) {
        System.out.println("lockscreen RestartLockReceiver onReceive");
        mContext = context;
        storeUserData = new StoreUserData(context);

        try {
            databaseHelper = new DatabaseHelper(context);
            databaseHelper.getPref();
            SharedPreferencesUtil.init(context);
            // Compared by fully qualified class name, so only this exact service class counts as
            // running.
            if (!isMyServiceRunning(context, LockscreenService.class)) {
                System.out.println("lockscreen RestartLockReceiver startLockscreenService");
                Lockscreen.getInstance(context).startLockscreenService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isMyServiceRunning(Context context,Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list; the loop returns true at the first entry with
        // a matching class name and false if none matches.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    private void checkLock() {
        // Start the lockscreen service if it is not running
        if (!Util.isMyServiceRunning(mContext, LockscreenService.class)) {
            Lockscreen.getInstance(mContext).startLockscreenService();
        }
        initLockScreen();
    }

    private void initLockScreen() {
        System.out.println("lockscreen RestartLockReceiver initLockScreen");
        SharedPreferencesUtil.init(mContext);
        // Request code 0 and no flags, so an existing pending intent for this same intent is
        // reused.
        Intent restartIntent = new Intent(mContext, RestartLockReceiver.class);
        PendingIntent pintent = PendingIntent.getBroadcast(mContext, 0, restartIntent, 0);

        AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, System.currentTimeMillis() + 100, pintent);
        // Records in shared preferences that locking has been set up.
        SharedPreferencesUtil.setBoolean("ISLOCK", true);
    }
}
