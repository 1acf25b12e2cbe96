package com.belnotix.king.app.lockscreen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.belnotix.king.app.lockscreen.DatabaseHelper;
import com.belnotix.king.app.lockscreen.LockscreenActivity;
import com.belnotix.king.app.lockscreen.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockscreenServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the service with the stored lock flag, turns the screen off and returns the activity started. */
    private Intent screenOff(int lockEnabled) {
        new DatabaseHelper(app).insertPref(lockEnabled, "");
        Robolectric.buildService(LockscreenService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffOpensLockscreenWhileLockIsOn() {
        Intent started = screenOff(1);
        assertEquals(LockscreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(LockscreenViewService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void restartedServiceOpensOneLockscreenKeepsItsKeyguardLockAndDestroyedOneOpensNone() {
        new DatabaseHelper(app).insertPref(1, "");
        SharedPreferencesUtil.init(app);
        SharedPreferencesUtil.setBoolean("ISLOCK", true);
        ServiceController<LockscreenService> service =
                Robolectric.buildService(LockscreenService.class).create().startCommand(0, 1);
        KeyguardManager.KeyguardLock lock = ReflectionHelpers.getField(service.get(), "mKeyLock");
        service.startCommand(0, 2);
        assertSame(lock, ReflectionHelpers.getField(service.get(), "mKeyLock"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockscreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenOffOpensNothingWhileLockIsOff() {
        assertNull(screenOff(0));
    }

    @Test
    public void screenOffOpensNothingDuringCall() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertNull(screenOff(1));
    }
}
