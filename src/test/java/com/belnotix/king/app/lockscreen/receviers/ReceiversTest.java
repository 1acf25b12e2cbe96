/*
 * Checks the lock screen receivers. A boot-completed broadcast must start LockscreenService.
 * MyAlarmReceiver's alarm check depends on the lock flag stored through DatabaseHelper: with the
 * flag on, it starts the service when it is not running and keeps a single wakeup alarm 6 s ahead.
 * With the flag off it starts nothing and sets no alarm.
 */
package com.belnotix.king.app.lockscreen.receviers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.belnotix.king.app.lockscreen.DatabaseHelper;
import com.belnotix.king.app.lockscreen.service.LockscreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Test
    public void bootCompletedStartsLockService() {
        // Goes through the broadcast system rather than calling a receiver directly, and idling
        // the main looper delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockscreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Delivers ACTION_ALARM_CHECK and returns the service it started, if any. */
    private Intent alarmCheck() {
        // onReceive is called directly, so the started service can be read back without idling any
        // looper.
        new MyAlarmReceiver().onReceive(app,
                new Intent(app, MyAlarmReceiver.class).setAction(MyAlarmReceiver.ACTION_ALARM_CHECK));
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void alarmCheckRestartsServiceAndRearmsSixSecondsAheadWhileLockIsOn() {
        new DatabaseHelper(app).insertPref(1, "");
        assertEquals(LockscreenService.class.getName(), alarmCheck().getComponent().getClassName());
        // After a second check there is still one scheduled alarm, so rearming replaces the
        // earlier alarm rather than adding another.
        alarmCheck();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, scheduled.get(0).getType());
        // Elapsed time does not move during the test, so the trigger is exactly now plus 6000 ms.
        assertEquals(SystemClock.elapsedRealtime() + 6000, scheduled.get(0).getTriggerAtMs());
        assertEquals(MyAlarmReceiver.ACTION_ALARM_CHECK,
                shadowOf(scheduled.get(0).operation).getSavedIntent().getAction());
    }

    @Test
    public void alarmCheckLeavesRunningServiceAlone() {
        new DatabaseHelper(app).insertPref(1, "");
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockscreenService.class);
        // The shadow ActivityManager now reports the service as running, and in that case the
        // check must start nothing.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        assertNull(alarmCheck());
    }

    @Test
    public void alarmCheckStartsNothingAndSetsNoAlarmWhileLockIsOff() {
        // Lock flag 0: the check must neither restart the service nor arm an alarm.
        new DatabaseHelper(app).insertPref(0, "");
        assertNull(alarmCheck());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
