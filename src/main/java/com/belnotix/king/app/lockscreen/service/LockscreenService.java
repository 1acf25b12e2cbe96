/*
 * Keeps a screen-off receiver registered while locking is enabled and, when LockscreenUtil reports
 * a non-standard keyguard state, turns the system keyguard off. onCreate loads the preference
 * model from DatabaseHelper, and each onStartCommand registers the receiver and reapplies the
 * keyguard state. When the screen turns off with locking enabled and no call in progress, the
 * receiver stops LockscreenViewService and opens LockscreenActivity. Removing the task, or
 * destroying the service, with locking enabled schedules a broadcast to MyAlarmReceiver half a
 * second ahead, and onDestroy also re-enables the keyguard.
 */
package com.belnotix.king.app.lockscreen.service;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belnotix.king.app.lockscreen.DatabaseHelper;
import com.belnotix.king.app.lockscreen.Lockscreen;
import com.belnotix.king.app.lockscreen.LockscreenActivity;
import com.belnotix.king.app.lockscreen.LockscreenUtil;
import com.belnotix.king.app.lockscreen.PrefModel;
import com.belnotix.king.app.lockscreen.SharedPreferencesUtil;
import com.belnotix.king.app.lockscreen.receviers.MyAlarmReceiver;
import com.belnotix.king.app.util.Util;

public class LockscreenService extends Service {
    private final String TAG = "LockscreenService";
    private int mServiceStartId = 0;
    /**
     * Set to this in onCreate and used as the context for the intents built here.
     */
    private Context mContext = null;
    private DatabaseHelper databaseHelper;
    /**
     * Read once in onCreate; its isLockEnabled() value of 1 gates registering, launching the
     * activity and scheduling alarms.
     */
    private PrefModel prefModel;
    private boolean mReceiverRegistered = false;
    /**
     * Set as the first step of onDestroy, so stateRecever can no longer register from then on.
     */
    private boolean mDestroyed = false;

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers only when the argument is true and locking is enabled, and only once, and never
     * after onDestroy. Any other call, including true with locking disabled, unregisters instead.
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * caught.
     */
    private void stateRecever(boolean isStartRecever) {
        Log.d("LockScreen", "*****stateRecever" + isStartRecever + " isStartRecever ");
        if (isStartRecever && prefModel.isLockEnabled()==1) {
            if (!mReceiverRegistered && !mDestroyed) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                registerReceiver(mLockscreenReceiver, filter);
                mReceiverRegistered = true;
            }
        } else if (null != mLockscreenReceiver) {
            try {
                unregisterReceiver(mLockscreenReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Cleared even when unregistering threw, so the next start can register again.
            mReceiverRegistered = false;
        }
    }

    @Override public void onCreate() {
        super.onCreate();
        Log.wtf(TAG, "*****onCreate     LockscreenService");
        mContext = this;
        try {
            databaseHelper = new DatabaseHelper(this);
            // If building the helper or reading the preferences throws, the exception is printed
            // and prefModel stays null.
            prefModel = databaseHelper.getPref();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. Each start
     * registers the receiver if it is not registered yet and reapplies the keyguard state.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        mServiceStartId = startId;
        stateRecever(true);
        setLockGuard();

        return START_STICKY;
    }

    private void setLockGuard() {
        initKeyguardService();
        // A non-standard state disables the system keyguard through the shared lock; a standard
        // state re-enables it.
        if (!LockscreenUtil.getInstance(mContext).isStandardKeyguardState()) {
            setStandardKeyguardState(false);
        } else {
            setStandardKeyguardState(true);
        }
    }

    private KeyguardManager mKeyManager = null;
    private KeyguardManager.KeyguardLock mKeyLock = null;

    /**
     * The KeyguardLock is made once, so the lock that disabled the keyguard is the one that
     * re-enables it.
     */
    private void initKeyguardService() {
        if (null != mKeyManager) {
            // The manager is fetched again on every call; only the KeyguardLock object is kept
            // across calls.
            mKeyManager = null;
        }
        mKeyManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        if (null != mKeyManager) {
            if (null == mKeyLock) {
                mKeyLock = mKeyManager.newKeyguardLock(KEYGUARD_SERVICE);
            }
        }
    }

    private void setStandardKeyguardState(boolean isStart) {
        if (isStart) {
            if (null != mKeyLock) {
                // reenableKeyguard undoes an earlier disableKeyguard made on this same lock.
                mKeyLock.reenableKeyguard();
            }
        } else {
            if (null != mKeyManager) {
                mKeyLock.disableKeyguard();
            }
        }
    }

    @Override public void onTaskRemoved(Intent rootIntent) {
        // Runs when the app's task is removed, for example swiped from recents.
        if (prefModel.isLockEnabled() == 1) {
            setAlarm();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override public void onDestroy() {
        // Must come before stateRecever(false) so the delayed call below is blocked by the flag.
        mDestroyed = true;
        stateRecever(false);
        // The service is destroyed by then, so this re-registers nothing
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                stateRecever(true);
            }
        }, 150);

        if (prefModel.isLockEnabled() == 1) {
            setAlarm();
        }
        Log.wtf(TAG, "*****onDestroy    LockscreenService");
        // Done last, so the system keyguard is back in place once the service is gone.
        setStandardKeyguardState(true);
    }

    /**
     * Registered with a filter holding only ACTION_SCREEN_OFF, so that is the only action it is
     * sent.
     */
    private BroadcastReceiver mLockscreenReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            Log.wtf(TAG, "*****LockscreenService onReceive" + context + " context ");
            if (null != context) {
                Log.d(TAG, "*****onReceive" + context + " context ");
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    if (prefModel.isLockEnabled() == 1) {
                        Log.d("LockScreen", "*****onReceive" + context + " ACTION_SCREEN_OFF ");
                        Intent startLockscreenIntent = new Intent(mContext, LockscreenViewService.class);
                        // The view service is stopped before the activity is opened.
                        stopService(startLockscreenIntent);
                        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // Only CALL_STATE_IDLE opens the activity; a ringing or off-hook call
                        // leaves the screen alone.
                        boolean isPhoneIdle = tManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
                        if (isPhoneIdle) {
                            Log.d(TAG, "*****onReceive" + context + " isPhoneIdle ");
                            startLockscreenActivity();
                        }
                    }
                }
            }
        }
    };

    private void startLockscreenActivity() {
        if (prefModel.isLockEnabled() == 1) {
            Intent startLockscreenActIntent = new Intent(mContext, LockscreenActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
            // context, which has no task of its own.
            startLockscreenActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startLockscreenActIntent);
        }
    }

    private void checkLock() {
        // Start the lockscreen service if it is not running
        if (!Util.isMyServiceRunning(mContext, LockscreenService.class)) {
            Lockscreen.getInstance(mContext).startLockscreenService();
            initLockScreen();
        }
    }

    private void initLockScreen() {
        SharedPreferencesUtil.init(mContext);
        Intent restartIntent = new Intent(mContext, RestartLockReceiver.class);
        PendingIntent pintent = PendingIntent.getBroadcast(mContext, 0, restartIntent, 0);

        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, System.currentTimeMillis() + 100, pintent);
        SharedPreferencesUtil.setBoolean("ISLOCK", true);
    }

    private void setAlarm() {
        try {
            AlarmManager alarmManager = (AlarmManager) getBaseContext().getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(getBaseContext(), MyAlarmReceiver.class);
            intent.setAction("ACTION_ALARM_CHECK");
            // Request code 1001 with FLAG_CANCEL_CURRENT replaces any pending intent already made
            // for the same intent, so repeated calls leave a single pending alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1001, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // From M on, setExactAndAllowWhileIdle lets the alarm fire during Doze; from KitKat,
            // setExact avoids the batching plain set gets; before KitKat, set is already exact and
            // uses the elapsed-time clock.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 500, pendingIntent);
            }
        } catch (Exception e) {
            // On any failure the exception is printed and no alarm is set.
            e.printStackTrace();
        }
    }
}
