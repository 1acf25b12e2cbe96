/*
 * Drives the main activity through every drawer menu entry and checks that each opens its own
 * screen and that back always lands on the home screen. A local backend that answers every request
 * with status "0" is started for each test instance and closed afterwards. A fragment lifecycle
 * callback points any attached screen's "url" field at an unreachable local port, so the feeds
 * never load real data. Each loop pass leaves the activity on home with an empty back stack, so
 * the next menu click starts from the same state.
 */
package com.belnotix.king.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.TestBackend;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belnotix.king.app.R;
import com.belnotix.king.app.fragment.*;
import com.belnotix.king.app.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CashKingMainActivityTest {
    /**
     * Every request gets a status "0" answer, so screens that fetch see a refusal instead of data.
     */
    private final TestBackend backend = TestBackend.start(req -> "{\"status\":\"0\",\"msg\":\"no\"}");

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Idles the main looper before executing transactions, because a click or back press may post
     * its fragment commit to the handler; without the idle, the lookup could return the previous
     * screen.
     */
    private static Fragment shown(FragmentManager fm) {
        ShadowLooper.idleMainLooper();
        fm.executePendingTransactions();
        return fm.findFragmentById(R.id.frame_container);
    }

    @Test
    public void menuOpensEachScreenAndBackReturnsHome() {
        CashKingMainActivity activity = Robolectric.buildActivity(CashKingMainActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(shown(fm) instanceof CashKingHomeFragment);
        // Keeps the screens off outside hosts: the feeds read a closed local port, invite's link is short already.
        new StoreUserData(activity).setString(Constants.REFERRER_URL, "http://localhost/");
        // Registered only after home is shown, so only screens opened from the menu are changed.
        // Classes without a declared "url" field throw NoSuchFieldException, which is ignored. The
        // false flag leaves child fragments untouched.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager manager, Fragment f, Context context) {
                try {
                    java.lang.reflect.Field url = f.getClass().getDeclaredField("url");
                    url.setAccessible(true);
                    url.set(f, "http://localhost:1/");
                } catch (ReflectiveOperationException noFeed) {
                }
            }
        }, false);
        // Pairs of a menu item id and the fragment class it must show. Since each pass returns
        // home, the order of the pairs does not matter.
        Object[][] screens = {
                {R.id.menu_national, CashKingNationalFragment.class},
                {R.id.menu_international, CashKingInternationalFragment.class},
                {R.id.menu_sport, CashKingSportFragment.class},
                {R.id.menu_entertainment, CashKingEntertainmentFragment.class},
                {R.id.menu_offers, CashKingFragmentEarn.class},
                {R.id.menu_videos, CashKingFragmentEarning.class},
                {R.id.menu_daily_checkin, CashKingFragmentDailyCheckIn.class},
                {R.id.menu_notifications, CashKingFragmentNotification.class},
                {R.id.menu_my_team, CashKingMyTeamFragment.class},
                {R.id.menu_withdraw, CashKingFragmentWithDraw.class},
                {R.id.menu_coin_history, CashKingFragmentTransaction.class},
                {R.id.menu_invite, CashKingFragmentInvite.class}};
        for (Object[] screen : screens) {
            // clickMenuItem returns true only when the activity handled the item, so an unwired
            // menu id fails here rather than at the class check.
            assertTrue(shadowOf(activity).clickMenuItem((Integer) screen[0]));
            Fragment fragment = shown(fm);
            assertEquals(screen[1], fragment.getClass());
            if (fragment instanceof CashKingMyTeamFragment) {
                // The team screen reached from the menu receives show_title_bar as the string
                // "true", not as a boolean.
                assertEquals("true", fragment.getArguments().getString("show_title_bar"));
            }
            activity.onBackPressed();
            assertTrue(shown(fm) instanceof CashKingHomeFragment);
            // Zero entries proves that back restored home without leaving a stack behind that
            // later passes would pile onto.
            assertEquals(0, fm.getBackStackEntryCount());
        }
    }
}
