/*
 * Drives the main activity against a stub backend that reads the single answer field on every
 * request, so a test changes what the next load returns by assigning that field. The withdraw
 * history tab and the coin history screen are opened from the menu. Their laid-out rows are
 * flattened to title|date|amount text and compared once they match. pull() then calls the screen's
 * own refresh listener, so a second load with an edited answer can be checked.
 */
package com.belnotix.king.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import add.Native.com.admodule.TestBackend;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnotix.king.app.R;
import com.belnotix.king.app.activity.CashKingMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Withdraw history (second tab of menu_withdraw) and coin history (menu_coin_history). */
@RunWith(RobolectricTestRunner.class)
public class CashKingHistoryTest {
    /**
     * The backend reads this field on its own thread while the test thread writes it, hence
     * volatile. The tests use a null answer as a failed load.
     */
    private volatile String answer;
    private TestBackend backend;
    private CashKingMainActivity activity;

    @Before
    public void start() {
        // Home's balance request gets this answer too; it cannot read it and ignores the failure.
        backend = TestBackend.start(r -> answer);
        activity = Robolectric.buildActivity(CashKingMainActivity.class).setup().get();
    }

    @After
    public void close() {
        backend.close();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Title|date|amount| of each row shown. */
    private static String rows(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        // Only rows currently laid out as children are read, so the text covers what is on screen
        // and not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[] {R.id.tvTitle, R.id.tvDate, R.id.tvAmount}) {
                text.append(((TextView) row.findViewById(id)).getText()).append('|');
            }
        }
        return text.toString();
    }

    private static void assertRows(String expected, RecyclerView list) {
        // Loading finishes asynchronously, so the test first waits for the rows to match. If the
        // wait ends without a match, the following assertEquals reports the actual text.
        TestBackend.idleUntil(() -> rows(list).equals(expected));
        assertEquals(expected, rows(list));
    }

    /**
     * Pull to refresh. The library calls its listener when the spinner's animation ends, which
     * Robolectric never draws, so the listener the screen set is called here as that end does.
     */
    private static void pull(View layout) throws ReflectiveOperationException {
        // If the support library class has no field with this name, getDeclaredField throws
        // NoSuchFieldException, which the callers declare.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Two withdrawals. In the expected rows, method "0" and method "1" show different labels, each
     * followed by the number. "50" is shown as 50.0 while "12.5" stays 12.5.
     */
    private static final String WITHDRAWS = "{\"status\":\"1\",\"data\":[{\"method\":\"0\",\"number\":\"9876543210\","
            + "\"created_date\":\"2024-05-01\",\"amount\":\"50\"},"
            + "{\"method\":\"1\",\"number\":\"0171234\",\"created_date\":\"2024-05-02\",\"amount\":\"12.5\"}]}";

    /** Opens the withdraw history tab and returns its view. */
    private View withdrawHistory() {
        shadowOf(activity).clickMenuItem(R.id.menu_withdraw);
        // Waits until the menu's transaction has committed and the withdraw fragment's view exists
        // before its pager is touched.
        TestBackend.idleUntil(() -> screen() instanceof CashKingFragmentWithDraw && screen().getView() != null);
        ((ViewPager) screen().getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idles the main looper so the page at index 1 is created and its view attached before the
        // child fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        return screen().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CashKingFragmentRedeem).findFirst().get().getView();
    }

    @Test
    public void withdrawHistoryShowsRowsAndPullLoadsAgain() throws Exception {
        answer = WITHDRAWS;
        View history = withdrawHistory();
        RecyclerView list = history.findViewById(R.id.rv_news_list);
        assertRows("Paytm - 9876543210|2024-05-01|50.0|Bkash - 0171234|2024-05-02|12.5|", list);

        // Only the first withdrawal's amount changes, so the second check shows that the pull
        // fetched again and did not keep the first list.
        answer = answer.replace("\"50\"", "\"75\"");
        pull(history.findViewById(R.id.swipeRefreshLayout));
        assertRows("Paytm - 9876543210|2024-05-01|75.0|Bkash - 0171234|2024-05-02|12.5|", list);
    }

    @Test
    public void pullAfterAFailedLoadLoadsTheRows() throws Exception {
        // The first load fails. The test then checks that a pull afterwards still fetches the rows
        // and shows them.
        answer = null;
        View history = withdrawHistory();
        answer = WITHDRAWS;
        pull(history.findViewById(R.id.swipeRefreshLayout));
        assertRows("Paytm - 9876543210|2024-05-01|50.0|Bkash - 0171234|2024-05-02|12.5|", history.findViewById(R.id.rv_news_list));
    }

    @Test
    public void coinHistoryShowsRowsAndPullLoadsAgain() throws Exception {
        answer = "{\"status\":\"1\",\"data\":[{\"title\":\"News Bonus\",\"created_date\":\"2024-05-01 10:00\",\"amount\":\"0.10\"}]}";
        shadowOf(activity).clickMenuItem(R.id.menu_coin_history);
        TestBackend.idleUntil(() -> screen() instanceof CashKingFragmentTransaction && screen().getView() != null);
        View history = screen().getView();
        RecyclerView list = history.findViewById(R.id.rv_news_list);
        assertRows("News Bonus|2024-05-01 10:00|0.1|", list);

        // 0.10 was shown as 0.1 and 0.70 must show as 0.7, the same number formatting seen in the
        // withdraw rows.
        answer = answer.replace("0.10", "0.70");
        pull(history.findViewById(R.id.swipeRefreshLayout));
        assertRows("News Bonus|2024-05-01 10:00|0.7|", list);
    }
}
