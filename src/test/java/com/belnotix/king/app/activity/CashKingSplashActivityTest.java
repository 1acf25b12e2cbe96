/*
 * Runs the splash activity against a local backend that answers GET with a date string and POST
 * with banner, fullscreen and video ad ids. The splash stores the ids in prefs under the Util keys
 * and the date in the static Constants.DATE, then opens login or main depending on the sign-in
 * state. Without the keyguard and wake-lock permissions it instead requests them with code 99, and
 * a denial shows a dialog and opens nothing.
 */
package com.belnotix.king.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.TestBackend;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.belnotix.king.app.util.Constants;
import com.belnotix.king.app.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CashKingSplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StoreUserData prefs = new StoreUserData(app);
    /**
     * req.get separates the two calls: the date request gets plain text rather than JSON.
     */
    private final TestBackend backend = TestBackend.start(req -> req.get ? "2026-01-02"
            : "{\"status\":\"1\",\"data\":{\"banner\":\"b1\",\"fullscreen\":\"f1\",\"video\":\"v1\"}}");

    @After
    public void tearDown() {
        backend.close();
    }

    /** Runs the splash with the overlay allowed, until the date and the ad ids have come back. */
    private CashKingSplashActivity splash(boolean grantPermissions) {
        // Overlay drawing is allowed so the splash never stops at that check.
        ShadowSettings.setCanDrawOverlays(true);
        if (grantPermissions) {
            // Skipped for the denial test, so the splash has to request these permissions itself.
            shadowOf(app).grantPermissions(Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.WAKE_LOCK);
        }
        CashKingSplashActivity activity = Robolectric.buildActivity(CashKingSplashActivity.class).setup().get();
        // The video id and the date come from separate requests, so the wait needs both before the
        // splash can move on.
        assertTrue(TestBackend.idleUntil(() -> "v1".equals(prefs.getString(Util.VIDEO))
                && "2026-01-02".equals(Constants.DATE)));
        // One more second of looper time lets the splash's delayed navigation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** The screen the splash opened (the permission request it may start names no screen). */
    private static String opened(CashKingSplashActivity activity) {
        // Drains started intents in order, skipping the permission request, which has no
        // component, and returns the first named screen, or null if there is none. The queue is
        // consumed, so a second call sees only later starts.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void launcherReachesLoginAndStoresDateAndAdIds() {
        // Confirms from the manifest that the launcher entry is the splash.
        assertEquals(CashKingSplashActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        // DATE is static and outlives earlier tests, so it is cleared; otherwise a stale value
        // could satisfy the wait before the request arrives.
        Constants.DATE = "";
        CashKingSplashActivity activity = splash(true);
        assertEquals(CashKingLoginActivity.class.getName(), opened(activity));
        assertTrue(activity.isFinishing());
        assertEquals("b1", prefs.getString(Util.BANNER));
        assertEquals("f1", prefs.getString(Util.FULLSCREEN));
        // Exactly one date request and one ad-id request.
        assertEquals(2, backend.requests.size());
    }

    @Test
    public void grantedReachesMainWhenSignedIn() {
        // Signed in, the same path ends at the main activity instead of login.
        prefs.setString("isLoggedIn", "login");
        assertEquals(CashKingMainActivity.class.getName(), opened(splash(true)));
    }

    @Test
    public void deniedPermissionShowsDialogAndOpensNothing() {
        CashKingSplashActivity activity = splash(false);
        assertEquals(99, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Simulates the user refusing the permission requested with code 99.
        activity.onRequestPermissionsResult(99, new String[]{Manifest.permission.DISABLE_KEYGUARD},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals("You need to allow access to some permissions.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Even after another second, a denial starts no screen.
        assertNull(opened(activity));
    }
}
