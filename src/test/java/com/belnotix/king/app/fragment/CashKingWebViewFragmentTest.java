/*
 * Opens the team screen from the main menu and taps its chart. It then checks that a fragment
 * tagged webViewFragment loads the bundled plan.html asset, whose text contains "seven levels".
 * Finally it checks that the fragment's back button removes it and leaves the team fragment in the
 * frame.
 */
package com.belnotix.king.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import add.Native.com.admodule.TestBackend;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.belnotix.king.app.R;
import com.belnotix.king.app.activity.CashKingMainActivity;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CashKingWebViewFragmentTest {
    /**
     * Answers null to every request, so calls the main activity makes at start get no usable
     * reply.
     */
    private final TestBackend backend = TestBackend.start(req -> null);

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void chartShowsThePlanPageAndBackPopsIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(CashKingMainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_my_team);
        ShadowLooper.idleMainLooper();
        FragmentManager fm = activity.getSupportFragmentManager();
        ((CashKingMyTeamFragment) fm.findFragmentById(R.id.frame_container)).binding.chart.performClick();
        ShadowLooper.idleMainLooper();
        CashKingWebViewFragment plan = (CashKingWebViewFragment) fm.findFragmentByTag("webViewFragment");
        // Robolectric's WebView records the last loaded URL without rendering, so the page's
        // content is checked by reading the asset directly below.
        String url = shadowOf(plan.binding.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/plan.html", url);
        try (InputStream page = activity.getAssets().open("plan.html")) {
            // The \A delimiter matches only the start of input, so Scanner returns the whole
            // stream as one token.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("seven levels"));
        }

        plan.binding.ivBack.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, fm.findFragmentByTag("webViewFragment"));
        assertTrue(fm.findFragmentById(R.id.frame_container) instanceof CashKingMyTeamFragment);
    }
}
