/*
 * launch grants what a device user would grant and starts the launcher activity, then loops. It
 * idles the main looper in 100 ms steps, and whenever the current screen has started an activity
 * of this package, it builds that activity and restarts a 3 s quiet window. When no new screen has
 * opened for 3 s, the last one is returned. start then prints its class and the visible texts of
 * its view tree.
 */
package com.belnotix.king.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric against the
 * backend on the base_url setting, playing the device's part only (the user grants the overlay and the
 * runtime permissions), follows each screen that the app opens until none opens for a while, and prints
 * the screen it reached with its texts. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Returns the last screen that the launcher activity's flow opened. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reports the overlay permission as granted, so a flow that checks it carries on.
        ShadowSettings.setCanDrawOverlays(true);
        // Grants every permission the manifest requests, read from the installed package info.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = start(intent);
        // Deadline of the quiet window; it is reset each time a new screen opens.
        long settled = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < settled) {
            // idleFor advances the looper's clock by 100 ms, so delayed posts run without real
            // waiting. The 10 ms sleep below gives the network threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(current).getNextStartedActivity();
            // Implicit intents and intents for other packages are skipped. Only one started intent
            // is taken per step; any others are taken in later steps.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                current = start(next);
                settled = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(10);
        }
        return current;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component class is loaded by name and must be an Activity, or asSubclass throws
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // Only shown TextViews with non-empty text print. Buttons and edit texts print too, as
        // TextView subclasses.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Walks the tree depth-first, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }
}
