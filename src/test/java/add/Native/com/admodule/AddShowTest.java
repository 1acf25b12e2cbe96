/*
 * Drives AddShow.handleCall for each request id against a local TestBackend. It checks that each
 * answer is parsed into the model its id calls for, that a login stores the account so later calls
 * carry the token, and that failures reach onFailed exactly once. Each test starts the backend
 * with its own answer function. tearDown leaves the shared server dropping connections.
 */
package add.Native.com.admodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import add.Native.com.admodule.models.ADItem;
import add.Native.com.admodule.models.BalanceItem;
import add.Native.com.admodule.models.CoinHistoryItem;
import add.Native.com.admodule.models.DailyCheckInHistoryItem;
import add.Native.com.admodule.models.InfoItem;
import add.Native.com.admodule.models.NotificationItem;
import add.Native.com.admodule.models.RegisterItem;
import add.Native.com.admodule.models.VideoList;
import add.Native.com.admodule.models.WithdrawItem;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/** AddShow.handleCall as the screens call it, against TestBackend. */
@RunWith(RobolectricTestRunner.class)
public class AddShowTest {
    /**
     * A successful login answer: outer status and msg, then an inner data object holding token
     * tok1, isSingup 1 and the user's data with user id 7. The login test expects exactly these
     * values to be stored.
     */
    static final String LOGIN = "{\"status\":\"1\",\"msg\":\"Welcome\",\"data\":{\"status\":\"1\",\"token\":\"tok1\","
            + "\"isSingup\":1,\"data\":{\"user_id\":\"7\",\"name\":\"Ann\"}}}";
    /**
     * A real activity, created and started by Robolectric. It serves as the context that
     * handleCall's loading dialog and StoreUserData work on.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    TestBackend backend;
    /**
     * The body returned for the next request when the backend is started with req -> answer. Each
     * check sets it just before its call.
     */
    String answer;

    /** Records the listener's callbacks. */
    static class Result implements ErrorListner {
        /**
         * loaded and failed keep the last value passed in. calls counts both callbacks together,
         * so a test can require that exactly one fired.
         */
        Object loaded, failed;
        int calls;

        public void onLoaded(Object result) {
            loaded = result;
            calls++;
        }

        public void onFailed(Object error) {
            failed = error;
            calls++;
        }
    }

    /**
     * Runs one request and waits until either callback fires. The assert fails the test if neither
     * arrives within idleUntil's limit of about 10 s.
     */
    Result call(int id, Map<String, String> params) {
        Result r = new Result();
        new AddShow().handleCall(activity, id, params, r, true);
        assertTrue(TestBackend.idleUntil(() -> r.calls > 0));
        return r;
    }

    /**
     * Sets the body and runs the request id with no params. It then requires no failure and
     * compares one chosen field of the parsed model, with the id and the error in the failure
     * message.
     */
    void check(int id, String json, Function<Object, Object> value, Object expected) {
        answer = json;
        Result r = call(id, null);
        assertNull(id + ": " + r.failed, r.failed);
        assertEquals("request " + id, expected, value.apply(r.loaded));
    }

    @After
    public void tearDown() {
        // Swaps in the connection-dropping handler, so a later test that starts no backend sees
        // failures instead of this test's answers.
        backend.close();
    }

    @Test
    public void eachAnswerIsParsedIntoItsModel() {
        // The lambda reads the answer field at request time, so each check below can change the
        // body without restarting the backend.
        backend = TestBackend.start(req -> answer);
        // A one-element list answer carrying every field that the list models read. Each check
        // picks out the field of its own model.
        String list = "{\"status\":\"1\",\"msg\":\"\",\"data\":[{\"title\":\"T\",\"created_date\":\"2024-01-02 10:00:00\","
                + "\"amount\":\"0.70\",\"text\":\"Hi\",\"link\":\"https://v\",\"date\":\"2024-01-02\",\"status\":\"Done\","
                + "\"method\":\"1\",\"number\":\"017\"}]}";
        // A single-object answer with the ad ids, the balance fields and a msg. Every id that
        // parses one object reuses it.
        String item = "{\"status\":\"1\",\"msg\":\"Reward added\",\"data\":{\"banner\":\"b\",\"fullscreen\":\"f\",\"video\":\"v\","
                + "\"balance\":\"5\",\"withdraw\":\"1\",\"exp_income\":\"2\"}}";
        // isSingup is the number 1 in LOGIN, and the assert only passes if RegisterItem returns it
        // as an integer 1.
        check(10001, LOGIN, o -> ((RegisterItem) o).getData().getIsSingup(), 1);
        check(10003, list, o -> ((CoinHistoryItem) o).getData().get(0).getCreatedDate(), "2024-01-02 10:00:00");
        check(10004, item, o -> ((BalanceItem) o).getData().getExpIncome(), "2");
        check(10005, list, o -> ((WithdrawItem) o).getData().get(0).getNumber(), "017");
        check(10009, item, o -> ((InfoItem) o).getMsg(), "Reward added");
        check(10012, item, o -> ((InfoItem) o).getMsg(), "Reward added");
        check(10016, list, o -> ((NotificationItem) o).getData().get(0).getCreated_date(), "2024-01-02 10:00:00");
        check(10020, list, o -> ((VideoList) o).getData().get(0).getLink(), "https://v");
        check(10021, list, o -> ((DailyCheckInHistoryItem) o).getData().get(0).getStatus(), "Done");
        check(10023, item, o -> ((ADItem) o).getData().getFullscreen(), "f");
        // These ids hand back the raw JSON text unparsed: the loaded object itself must equal the
        // body string.
        for (int id : new int[]{10011, 10017, 10018, 10019, 10022}) {
            check(id, item, o -> o, item);
        }
        // None of the requests so far arrived as GET.
        assertFalse(backend.requests.stream().anyMatch(q -> q.get));
        // 10014's answer is plain text, not JSON, and is delivered exactly as sent. GET answers go
        // out unencrypted.
        check(10014, "2024-01-02", o -> o, "2024-01-02");
        // The last recorded request, the one for 10014, arrived as GET.
        assertTrue(backend.requests.get(backend.requests.size() - 1).get);
    }

    @Test
    public void loginStoresTheAccountAndLaterRequestsCarryTheToken() {
        // Every request gets LOGIN as its answer, so each later call in this test also succeeds.
        backend = TestBackend.start(req -> LOGIN);
        Map<String, String> login = new HashMap<>();
        login.put("name", "Ann");
        login.put("email", "ann@example.com");
        login.put("social_id", "g-1");
        login.put("code", "3");
        Result r = new Result();
        new AddShow().handleCall(activity, 10001, login, r, true);
        // The loading dialog is already showing when handleCall returns, before the answer has
        // arrived.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestBackend.idleUntil(() -> r.calls > 0);
        // Once a callback has run, the dialog is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Ann", ((RegisterItem) r.loaded).getData().getData().getName());
        StoreUserData store = new StoreUserData(activity);
        // Token, user id and name from LOGIN's inner data are saved in StoreUserData.
        assertEquals("tok1", store.getString("token"));
        assertEquals("7", store.getString("user_id"));
        assertEquals("Ann", store.getString("name"));

        // Four more calls. The token list below shows that 10004 and 10012 send the stored token
        // header, while the login ids 10001 and 10002 send none.
        call(10004, new HashMap<>());
        call(10001, login);
        call(10002, login);
        call(10012, Map.of("title", "News Bonus", "amount", "0.10"));
        // Index 0 is the first login, followed by 10004, 10001, 10002 and 10012 in call order.
        assertEquals(Arrays.asList(null, "tok1", null, null, "tok1"),
                backend.requests.stream().map(q -> q.token).collect(Collectors.toList()));
        // The login params arrive decoded exactly as given, with all four keys.
        assertEquals(login, backend.requests.get(0).params);
        assertEquals(Map.of("title", "News Bonus", "amount", "0.10"), backend.requests.get(4).params);
    }

    @Test
    public void failuresReachOnFailed() {
        backend = TestBackend.start(req -> answer);
        // A null answer makes an empty body, which reaches onFailed as "Error".
        answer = null;
        assertEquals("Error", call(10004, null).failed);
        // Outer status 0 fails, with the answer's msg as the error.
        answer = "{\"status\":\"0\",\"msg\":\"Blocked\",\"data\":{\"status\":\"0\"}}";
        assertEquals("Blocked", call(10001, null).failed);
        // A status 0 answer without data also fails with its msg. Afterwards no token is stored,
        // so getString gives the empty string.
        answer = "{\"status\":\"0\",\"msg\":\"Sign in again\"}";
        assertEquals("Sign in again", call(10001, null).failed);
        assertEquals("", new StoreUserData(activity).getString("token"));

        // With the connection dropped, the request fails: loaded stays null and exactly one
        // callback fires.
        backend.close();
        Result r = call(10004, null);
        assertNull(r.loaded);
        assertEquals(1, r.calls);
    }
}
