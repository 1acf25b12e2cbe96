/*
 * Opens the news detail activity with a Gson-built item passed as the "joke" extra and advances
 * the main looper's clock to test the reading bonus. A signed-in reader who stays past 30 seconds
 * must trigger a "News Bonus" request of 0.10, then a parameterless balance request whose answer
 * is stored in prefs and announced with an UPDATE_UI broadcast. Readers who are signed out, press
 * back, or have the screen destroyed before the deadline must trigger no requests at all.
 */
package com.belnotix.king.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.TestBackend;

import android.app.Application;
import android.content.Intent;

import com.belnotix.king.app.pojo.News;
import com.belnotix.king.app.util.Constants;
import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CashKingNewsDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StoreUserData store = new StoreUserData(app);
    /**
     * The two calls are told apart by their parameters: an empty map is the balance refresh, and
     * anything else is the bonus.
     */
    private final TestBackend backend = TestBackend.start(req -> req.params.isEmpty()
            ? "{\"status\":\"1\",\"data\":{\"balance\":\"5.10\",\"withdraw\":\"2\",\"exp_income\":\"7\"}}"
            : "{\"status\":\"1\",\"msg\":\"Added\"}");

    @After
    public void tearDown() {
        backend.close();
    }

    private CashKingNewsDetailActivity open() {
        // The description starts with an img tag before its text, so the screen has to accept HTML
        // in the body.
        return reading("{\"title\":\"T\",\"description\":\"<img src='x.png'/>Body\",\"pubDate\":\"d\"}").get();
    }

    /**
     * Fields missing from the JSON stay null in the item. The controller is returned after setup
     * so callers can drive the rest of the lifecycle.
     */
    private ActivityController<CashKingNewsDetailActivity> reading(String itemJson) {
        News.RssBean.ChannelBean.ItemBean item = new Gson().fromJson(itemJson, News.RssBean.ChannelBean.ItemBean.class);
        Intent intent = new Intent(app, CashKingNewsDetailActivity.class).putExtra("joke", item);
        return Robolectric.buildActivity(CashKingNewsDetailActivity.class, intent).setup();
    }

    @Test
    public void signedInReaderGetsNewsBonusAfter30s() {
        // "login" under isLoggedIn is the value the screen treats as signed in.
        store.setString("isLoggedIn", "login");
        open();
        // 29 seconds is still short of the deadline. The next 2 seconds bring the total to 31,
        // which is past it.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertTrue(backend.requests.isEmpty());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The requests run off the main thread, so the test polls for the broadcast instead of
        // asserting at once.
        assertTrue(TestBackend.idleUntil(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Constants.UPDATE_UI.equals(i.getAction()))));
        assertEquals(2, backend.requests.size());
        // Order matters: the bonus comes first and the balance refresh second. The amount is fixed
        // at 0.10 whatever the item holds.
        assertEquals(Map.of("title", "News Bonus", "amount", "0.10"), backend.requests.get(0).params);
        assertTrue(backend.requests.get(1).params.isEmpty());
        // One balance value is written under both "amount" and "balance"; withdraw is stored under
        // "withdraw_amount".
        assertEquals("5.10", store.getString("amount"));
        assertEquals("5.10", store.getString("balance"));
        assertEquals("2", store.getString("withdraw_amount"));
        assertEquals("7", store.getString("exp_income"));
    }

    @Test
    public void signedOutOrLeavingBefore30sSendsNothing() throws InterruptedException {
        open();
        // Signed out, even 31 seconds produce no request.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);

        store.setString("isLoggedIn", "login");
        CashKingNewsDetailActivity left = open();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Back after 10 seconds must cancel the pending timer, not just hide the screen.
        left.detailBinding.ivBack.performClick();
        assertTrue(left.isFinishing());
        // An item without a title still opens; the screen is then closed another way than back.
        ActivityController<CashKingNewsDetailActivity> closed = reading("{\"description\":\"Body\"}");
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Destroyed after 10 seconds without pressing back, which covers lifecycle-driven cleanup.
        closed.pause().stop().destroy();
        // 60 more seconds passes every remaining deadline. The sleep and the final idle give any
        // late background request time to reach the backend before the emptiness check.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(backend.requests.isEmpty());
    }
}
