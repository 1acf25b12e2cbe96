/*
 * Serves a two-item RSS feed from a local HTTP server. Through a fragment lifecycle callback, it
 * writes the feed's address into the url field of each fragment attached to the main activity, so
 * every news menu loads that feed. The tests open the four news feeds and check their rows, and
 * check that each feed reloads when it is returned to with back. They check that a row tap shows
 * the interstitial and then starts the detail activity. By firing the ad's leave-application
 * callback and advancing the looper clock, they also check when a bonus request is sent and that
 * the stored counts survive a failed one.
 */
package com.belnotix.king.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.TestBackend;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnotix.king.app.R;
import com.belnotix.king.app.activity.CashKingMainActivity;
import com.belnotix.king.app.activity.CashKingNewsDetailActivity;
import com.belnotix.king.app.pojo.News;
import com.belnotix.king.app.util.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CashKingNewsFeedTest {
    /**
     * Title and pubDate of each item. Each description is built as the title plus " text", and
     * only the first item gets an image tag.
     */
    private static final String[][] ITEMS = {{"First", "Mon, 01 Jan 2024"}, {"Second", "Tue, 02 Jan 2024"}};
    private static final int[] MENUS = {R.id.menu_national, R.id.menu_international, R.id.menu_sport, R.id.menu_entertainment};
    /**
     * Counts feed responses, which lets the back-navigation check prove that each feed is fetched
     * again.
     */
    private final AtomicInteger served = new AtomicInteger();
    /**
     * Answers null to every request, so the bonus request fails. Its recorded requests are what
     * bonusRequests() counts.
     */
    private final TestBackend backend = TestBackend.start(req -> null);
    private HttpServer feed;
    private CashKingMainActivity activity;

    /** Serves a two-item RSS feed (the second item without an image) on localhost and points every news fragment made from now on at it. */
    @Before
    public void setUp() throws IOException {
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Feed</title>");
        for (String[] item : ITEMS) {
            rss.append("<item><title>").append(item[0]).append("</title><description><![CDATA[")
                    .append(item == ITEMS[0] ? "<img src=\"http://localhost/First.png\"/>" : "")
                    .append(item[0]).append(" text]]></description><pubDate>")
                    .append(item[1]).append("</pubDate></item>");
        }
        byte[] body = rss.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back below to build the feed
        // address.
        feed = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        feed.createContext("/", exchange -> {
            served.incrementAndGet();
            // The body length is known up front, so a fixed-length response is sent.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feed.start();
        String url = "http://localhost:" + feed.getAddress().getPort() + "/feed.xml";
        activity = Robolectric.buildActivity(CashKingMainActivity.class).setup().get();
        // Registered after setup and not recursive, so it applies to fragments attached to the
        // activity's own manager from then on, not to their child fragments.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                try {
                    f.getClass().getDeclaredField("url").set(f, url);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }, false);
    }

    @After
    public void tearDown() {
        feed.stop(0);
        backend.close();
    }

    /** Opens a feed from the main screen's menu and waits until its rows are laid out. */
    private RecyclerView open(int menuId) {
        // clickMenuItem returns whether the click was handled, so a menu id the activity does not
        // handle fails here.
        assertTrue(shadowOf(activity).clickMenuItem(menuId));
        ShadowLooper.idleMainLooper();
        RecyclerView list = shown().getView().findViewById(R.id.recycler);
        // Rows arrive only after the network load, so the test waits for both items to be laid
        // out.
        assertTrue(TestBackend.idleUntil(() -> list.getChildCount() == ITEMS.length));
        return list;
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The reader leaves the app through the full-screen ad that the shown feed has set up. */
    private void leaveThroughAd() throws ReflectiveOperationException {
        Field ad = shown().getClass().getDeclaredField("interstitialAd");
        // Reads the feed's ad and the ad's private listener, then calls onAdLeftApplication as if
        // the reader had tapped out through the ad.
        Field listener = InterstitialAd.class.getDeclaredField("adListener");
        ad.setAccessible(true);
        listener.setAccessible(true);
        ((AdListener) listener.get(ad.get(shown()))).onAdLeftApplication();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachFeedListsItsItems() {
        for (int menuId : new int[]{R.id.menu_national, R.id.menu_international, R.id.menu_sport, R.id.menu_entertainment}) {
            RecyclerView list = open(menuId);
            for (int i = 0; i < ITEMS.length; i++) {
                View row = list.getChildAt(i);
                assertEquals(ITEMS[i][0], text(row, R.id.txt_title));
                // U+FFFC is the object replacement character an image span leaves in text, so it
                // is stripped before the first item's description is compared.
                assertEquals(ITEMS[i][0] + " text", text(row, R.id.txt_news).replace("\uFFFC", ""));
                assertEquals(ITEMS[i][1], text(row, R.id.txt_date));
            }
        }
        // Each back step should fetch the feed once more, which is why the expected count is one
        // more than the responses served so far.
        for (int back = MENUS.length - 1; back > 0; back--) { // back to each earlier feed: its view and load are made anew
            int loads = served.get() + 1;
            activity.onBackPressed();
            // Also waits for the latest dialog to close, so the load has fully finished before the
            // adapter's item count is read.
            assertTrue(TestBackend.idleUntil(() -> served.get() == loads && !ShadowDialog.getLatestDialog().isShowing()));
            assertEquals(ITEMS.length, ((RecyclerView) shown().getView().findViewById(R.id.recycler)).getAdapter().getItemCount());
        }
    }

    @Test
    public void tapShowsInterstitialThenOpensThatArticleButNotOnARefreshingRowOrWithin3s() {
        RecyclerView list = open(R.id.menu_national);
        // After notifyDataSetChanged the laid-out rows are pending a rebind.
        list.getAdapter().notifyDataSetChanged(); // a tap on a row being refreshed opens nothing
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.getChildAt(1).performClick();
        // The detail activity starts only after the ad step, so the test waits for it rather than
        // checking right away.
        assertTrue(TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashKingNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped item travels as a Serializable extra under the key "joke".
        assertEquals("Second", ((News.RssBean.ChannelBean.ItemBean) intent.getSerializableExtra("joke")).getTitle());
        // "isclick" is put only when the shown ad is closed (a failed load opens the article without it).
        assertTrue(intent.getBooleanExtra("isclick", false));

        // Idling the looper does not move that clock forward, so this second tap falls within the
        // 3 s window named in the test and starts nothing.
        list.getChildAt(1).performClick(); // the row's tap timer runs on the real clock
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** 30 s away through the ad count the 40th impression of task 1; a failed bonus request puts both counts back. */
    @Test
    public void thirtySecondsAwayRequestTheBonusAndAFailedOneKeepsTheCounts() throws ReflectiveOperationException {
        StoreUserData store = new StoreUserData(activity);
        for (int menuId : MENUS) {
            // The counts are keyed by Constants.DATE. With 39 impressions stored, the next counted
            // impression is the 40th of task 1.
            store.setInt("impression_count" + Constants.DATE, 39);
            store.setInt("ad_task" + Constants.DATE, 1);
            open(menuId).getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
            leaveThroughAd();
            // 32 seconds is past the 30 s the reader must stay away, so the timer fires and the
            // bonus request goes to the null-answering backend.
            ShadowLooper.idleMainLooper(32, TimeUnit.SECONDS);
            // The count reads 39 again only once the failed request has put it back, so the wait
            // ends after that restore.
            assertTrue(TestBackend.idleUntil(() -> store.getInt("impression_count" + Constants.DATE) == 39));
            assertEquals(1, store.getInt("ad_task" + Constants.DATE));
        }
        // One bonus request per feed, matched by its exact title and amount parameters.
        assertEquals(MENUS.length, bonusRequests());
    }

    /** Leaving a feed before its ad loads, before the 30 s timer starts or while it runs leaves nothing behind. */
    @Test
    public void aFeedLeftWithItsAdOrTimerPendingDoesNothingLater() throws ReflectiveOperationException {
        StoreUserData store = new StoreUserData(activity);
        store.setInt("impression_count" + Constants.DATE, 39);
        store.setInt("ad_task" + Constants.DATE, 1);
        for (int menuId : MENUS) {
            // First case: the feed is left straight after the tap, before its ad has been left
            // through.
            open(menuId).getChildAt(0).performClick();
            activity.onBackPressed();
            ShadowLooper.idleMainLooper(32, TimeUnit.SECONDS);
            // 0 means the feed is left at once after leaving through the ad, and 2 means it is
            // left while the 30 s timer runs. Either way, the following 32 s idle must send no
            // request.
            for (int secondsAway : new int[]{0, 2}) {
                open(menuId).getChildAt(0).performClick();
                ShadowLooper.idleMainLooper();
                leaveThroughAd();
                ShadowLooper.idleMainLooper(secondsAway, TimeUnit.SECONDS);
                activity.onBackPressed();
                ShadowLooper.idleMainLooper(32, TimeUnit.SECONDS);
            }
        }
        assertEquals(0, bonusRequests());
    }

    private long bonusRequests() {
        // Map.equals needs exactly these two entries, so a request with any further parameter is
        // not counted.
        return backend.requests.stream().filter(r -> r.params.equals(Map.of("title", "Read News Bonus", "amount", "0.70"))).count();
    }
}
