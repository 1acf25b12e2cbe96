/*
 * Keeps the lockscreen service running through a chain of one-shot alarms, each of which sends
 * this receiver a check broadcast. On the check action, checkLock restarts LockscreenService when
 * it is down and the stored flag is 1. Every broadcast then re-arms: if a matching PendingIntent
 * still exists it is cancelled first, and setAlarm schedules the next check 6 seconds ahead only
 * while the flag is 1. Setting the flag to 0 therefore ends the chain at the next firing. The
 * start and stop actions do nothing beyond this shared re-arming step.
 */
package com.belnotix.king.app.lockscreen.receviers;

import add.Native.com.admodule.StoreUserData;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.belnotix.king.app.lockscreen.DatabaseHelper;
import com.belnotix.king.app.lockscreen.Lockscreen;
import com.belnotix.king.app.lockscreen.PrefModel;
import com.belnotix.king.app.lockscreen.service.LockscreenService;
import com.belnotix.king.app.lockscreen.service.LockscreenViewService;
import com.belnotix.king.app.util.Util;

public class MyAlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_ALARM_START = "ACTION_ALARM_START";
    public static final String ACTION_ALARM_STOP = "ACTION_ALARM_STOP";
    public static final String ACTION_ALARM_CHECK = "ACTION_ALARM_CHECK";

    private Context context;
    private DatabaseHelper databaseHelper;
    private StoreUserData storeUserData;

    public MyAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("lockscreen MyAlarmReceiver onReceive");
        try {
            // The private methods read these fields, so they must be set before checkLock or
            // setAlarm runs.
            this.context = context;
            storeUserData = new StoreUserData(context);

            try {
                // If this throws, the field keeps its earlier value (null on a fresh instance).
                // The later getPref calls then fail inside their own try blocks, so no alarm is
                // scheduled.
                databaseHelper = new DatabaseHelper(context);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // A broadcast with no action makes getAction() return null; the outer catch then skips
            // the re-arming below.
            if (intent.getAction().equals(ACTION_ALARM_START)) {

            } else if (intent.getAction().equals(ACTION_ALARM_STOP)) {

            } else if (intent.getAction().equals(ACTION_ALARM_CHECK)) {
                checkLock();
            }
            // Both branches schedule a new alarm; the only difference is that an existing matching
            // PendingIntent is cancelled first.
            if (checkAlarm()) {
                stopAlarm();
                setAlarm();
            } else {
                setAlarm();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkLock() {

        // These first two lookups only feed the log; the decision below queries the service state
        // again.
        boolean isServiceRunning = Util.isMyServiceRunning(context, LockscreenViewService.class);
        Log.wtf("checkLock", "checkLock ACTION LockscreenViewService " + isServiceRunning);

        isServiceRunning = Util.isMyServiceRunning(context, LockscreenService.class);
        Log.wtf("checkLock", "checkLock ACTION LockscreenService " + isServiceRunning);

        try {
            PrefModel pref = databaseHelper.getPref();
            isServiceRunning = Util.isMyServiceRunning(context, LockscreenService.class);
            // Starts the service when it is not running, and only while the stored lock flag is 1.
            if (!isServiceRunning && pref.isLockEnabled() == 1) {
                Lockscreen.getInstance(context).startLockscreenService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAlarm() {
        try {
            PrefModel pref = databaseHelper.getPref();

            if (pref.isLockEnabled() == 1) {
                final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent i = new Intent(context, MyAlarmReceiver.class);
                i.setAction(ACTION_ALARM_CHECK);
                // Request code 1001, this component and ACTION_ALARM_CHECK make this PendingIntent
                // match the ones in stopAlarm and checkAlarm. FLAG_CANCEL_CURRENT replaces any
                // existing match.
                PendingIntent pi = PendingIntent.getBroadcast(context, 1001,
                        i, PendingIntent.FLAG_CANCEL_CURRENT);

                int type = AlarmManager.ELAPSED_REALTIME_WAKEUP;
                // elapsed-realtime alarms take a time base measured since boot
                alarmManager.set(type, SystemClock.elapsedRealtime() + 6000L, pi);
                Log.d("TestData", "Data : Alarm Set");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void stopAlarm() {
        try {
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(context, MyAlarmReceiver.class);
            i.setAction(ACTION_ALARM_CHECK);
            PendingIntent pi = PendingIntent.getBroadcast(context, 1001,
                    i, PendingIntent.FLAG_CANCEL_CURRENT);
            // Cancelling both the alarm and the PendingIntent itself means a later checkAlarm
            // lookup with FLAG_NO_CREATE finds nothing.
            alarmManager.cancel(pi);
            pi.cancel();
            Log.d("TestData", "Data : Alarm Stop");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkAlarm() {
        try {
            // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so a non-null
            // result means a matching one still exists.
            boolean isWorking = (PendingIntent.getBroadcast(context, 1001,
                    new Intent(context, MyAlarmReceiver.class).setAction(ACTION_ALARM_CHECK),
                    PendingIntent.FLAG_NO_CREATE) != null);
            Log.d("TestData", "alarm is " + (isWorking ? "" : "not") + " working...");

            return isWorking;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false on error sends onReceive straight to setAlarm without cancelling
        // anything first.
        return false;
    }
}
