/*
 * Checks, under Robolectric with a stub backend, that the withdraw menu item puts a fragment into
 * the main frame with exactly two tabs, labelled Withdraw and History, whose first page is a
 * CashKingFragmentPaytm. Selecting the second tab must then leave a CashKingFragmentRedeem child
 * that has a created view.
 */
package com.belnotix.king.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import add.Native.com.admodule.TestBackend;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.belnotix.king.app.R;
import com.belnotix.king.app.activity.CashKingMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CashKingFragmentWithDrawTest {
    /**
     * Each test instance builds its own backend, and tearDown closes it. Every request gets the
     * same reply, a status "0" answer.
     */
    private final TestBackend backend = TestBackend.start(req -> "{\"status\":\"0\",\"msg\":\"none\"}");

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void showsWithdrawAndHistoryTabs() {
        FragmentActivity activity = Robolectric.buildActivity(CashKingMainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_withdraw);
        // Runs the queued main-thread work so the fragment transaction started by the menu click
        // is committed before the frame is looked up.
        ShadowLooper.idleMainLooper();
        Fragment withDraw = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        TabLayout tabs = withDraw.getView().findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Withdraw", tabs.getTabAt(0).getText().toString());
        assertEquals("History", tabs.getTabAt(1).getText().toString());
        assertTrue(withDraw.getChildFragmentManager().getFragments().get(0) instanceof CashKingFragmentPaytm);

        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        boolean historyShown = false;
        for (Fragment page : withDraw.getChildFragmentManager().getFragments()) {
            // The pager may hold several pages as child fragments, so any Redeem page with a view
            // counts, rather than one at a fixed index.
            historyShown |= page instanceof CashKingFragmentRedeem && page.getView() != null;
        }
        assertTrue(historyShown);
    }
}
