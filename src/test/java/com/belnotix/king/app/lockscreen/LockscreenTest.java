/*
 * Checks the lock screen activity. It must be shown over the keyguard, show a clock and a
 * weekday-first date in the expected font, finish when unlock is tapped, follow the 12/24-hour
 * setting and move its date on as the clock advances. Further tests check that the standard
 * keyguard is reported only while the ISLOCK preference is not true, and that DatabaseHelper keeps
 * one preference row that is updated by its id.
 */
package com.belnotix.king.app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnotix.king.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LockscreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lockscreenShowsTimeAndDateOverKeyguardAndClosesOnUnlock() {
        // The device clock reads the wall time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - ShadowSystem.currentTimeMillis()));
        LockscreenActivity activity = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);

        TextView time = activity.findViewById(R.id.lock_time);
        TextView date = activity.findViewById(R.id.lock_date);
        // The default 12-hour form allows one or two hour digits and any trailing marker after the
        // minutes.
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d{1,2}:\\d{2}.*"));
        String weekday = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        assertTrue(date.getText().toString(), date.getText().toString().startsWith(weekday + ", "));
        // The date line's typeface family must equal the text of the helveticalt string resource.
        assertEquals(app.getString(R.string.helveticalt),
                shadowOf(date.getTypeface()).getFontDescription().getFamilyName());

        activity.findViewById(R.id.btn_unlock).performClick();
        assertTrue(activity.isFinishing());

        // In 24-hour mode: the time alone, and the same date line.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        activity = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        time = activity.findViewById(R.id.lock_time);
        date = activity.findViewById(R.id.lock_date);
        // In 24-hour mode the time must be exactly two hour digits, a colon and two minute digits,
        // with nothing after.
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d{2}:\\d{2}"));
        String month = new SimpleDateFormat("MMMM", Locale.getDefault()).format(new Date());
        assertTrue(date.getText().toString(), date.getText().toString().matches(weekday + ", \\d{2} " + month));

        // Shown on screen into a new month, weekday, day and month all move on.
        date.onVisibilityAggregated(true);
        // Any 40-day jump lands in a later month, and since 40 is not a multiple of 7 the weekday
        // changes too. Idling one minute lets the view's pending updates run.
        ShadowSystemClock.advanceBy(Duration.ofDays(40));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault())
                .format(new Date(ShadowSystem.currentTimeMillis())), date.getText().toString());
    }

    @Test
    public void standardKeyguardOnlyWhileOwnLockIsOff() {
        // With ISLOCK never set, the standard keyguard is reported, the same as when it is false.
        assertTrue(LockscreenUtil.getInstance(app).isStandardKeyguardState());
        SharedPreferencesUtil.setBoolean("ISLOCK", true);
        assertFalse(LockscreenUtil.getInstance(app).isStandardKeyguardState());
        SharedPreferencesUtil.setBoolean("ISLOCK", false);
        assertTrue(LockscreenUtil.getInstance(app).isStandardKeyguardState());
    }

    @Test
    public void databaseKeepsOnePrefRowUpdatedById() {
        DatabaseHelper db = new DatabaseHelper(app);
        // With no row stored, getPref returns a model whose id is -1.
        assertEquals(-1, db.getPref().getId());
        long id = db.insertPref(0, "");

        PrefModel pref = db.getPref();
        assertEquals(id, pref.getId());
        assertEquals(0, pref.isLockEnabled());
        pref.setLockEnabled(1);
        pref.setLockTime("22:00");
        // updatePref returns the number of rows changed: 1 when the model carries the stored row's
        // id.
        assertEquals(1, db.updatePref(pref));
        pref = db.getPref();
        assertEquals(1, pref.isLockEnabled());
        assertEquals("22:00", pref.getLockTime());

        // A model not read from the table (id -1) changes nothing.
        assertEquals(0, db.updatePref(new PrefModel()));
        assertEquals(1, db.getPref().isLockEnabled());
    }
}
