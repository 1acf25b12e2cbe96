/*
 * Runs the login screen's sign-in flow end to end against TestBackend. A tap on the sign-in view
 * starts an activity for result, and the test feeds a result intent back. The screen then sends
 * the account, may ask for a referral code, stores the login and opens CashKingMainActivity. The
 * backend answers the login request, which carries social_id, with the isSingup set by the test,
 * and any other request with a bare success.
 */
package com.belnotix.king.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.TestBackend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.belnotix.king.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CashKingLoginActivityTest {
    /**
     * At the default 0, the flow goes straight to the main screen. At 1, a popup asking for a
     * referral code comes up.
     */
    private int isSingup;
    /**
     * Field initialisers run for each test instance, so each test re-arms the shared server. The
     * lambda reads isSingup at request time, after the test body has set it.
     */
    private final TestBackend backend = TestBackend.start(req -> req.params.containsKey("social_id")
            ? "{\"status\":\"1\",\"msg\":\"ok\",\"data\":{\"status\":\"1\",\"token\":\"t1\",\"isSingup\":" + isSingup
                    + ",\"data\":{\"user_id\":\"u1\",\"name\":\"Ann Lee\"}}}"
            : "{\"status\":\"1\",\"msg\":\"ok\"}");
    /**
     * Built after the backend, since field initialisers run in order.
     */
    private final CashKingLoginActivity activity = Robolectric.buildActivity(CashKingLoginActivity.class).setup().get();

    @After
    public void tearDown() {
        backend.close();
    }

    /** Taps the sign-in button and answers the account picker with the given result. */
    private void signIn(int resultCode, Intent account) {
        activity.findViewById(R.id.iv_login).performClick();
        // Takes the started sign-in intent and answers it at once with the given result code and
        // data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, account);
    }

    private void signInAnn() {
        // The account fields travel as extras; the asserts below expect name, email and id in the
        // login params, with the id sent as social_id.
        signIn(Activity.RESULT_OK, new Intent().putExtra("id", "g-42").putExtra("email", "ann@example.com")
                .putExtra("displayName", "Ann Lee").putExtra("photoUrl", "http://localhost/ann.png"));
        // Waits until the screen has stored isLoggedIn, which happens after the login answer.
        assertTrue(TestBackend.idleUntil(() -> !new StoreUserData(activity).getString("isLoggedIn").isEmpty()));
        // Request 0 is the login request.
        Map<String, String> sent = backend.requests.get(0).params;
        assertEquals("Ann Lee", sent.get("name"));
        assertEquals("ann@example.com", sent.get("email"));
        assertEquals("g-42", sent.get("social_id"));
    }

    private String opened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call consumes one started intent; the sign-in intent was already taken by signIn.
        // Null means no further screen was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signInSendsAccountAndOpensMain() {
        signInAnn();
        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        assertEquals(CashKingMainActivity.class.getName(), opened());
        // The account's photo url is stored under the key photo.
        assertEquals("http://localhost/ann.png", new StoreUserData(activity).getString("photo"));
    }

    @Test
    public void newAccountSendsReferralCodeFromPopup() {
        isSingup = 1;
        signInAnn();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        EditText code = popup.findViewById(R.id.edit_code);
        // Submitting with an empty code sets the field's hint as its error and sends nothing, so
        // one request remains.
        popup.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(code.getHint().toString(), code.getError().toString());
        assertEquals(1, backend.requests.size());

        code.setText("FRIEND7");
        popup.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        assertEquals(2, backend.requests.size());
        // The code request carries only the code, with none of the account fields.
        assertEquals(Map.of("code", "FRIEND7"), backend.requests.get(1).params);
        assertEquals(CashKingMainActivity.class.getName(), opened());
    }

    @Test
    public void cancelledSignInSendsNothing() {
        signIn(Activity.RESULT_CANCELED, null);
        // Idles for about half a second, so any request the cancel would cause has time to arrive
        // before the checks.
        long end = System.currentTimeMillis() + 500;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
        assertTrue(backend.requests.isEmpty());
        assertNull(opened());
    }
}
