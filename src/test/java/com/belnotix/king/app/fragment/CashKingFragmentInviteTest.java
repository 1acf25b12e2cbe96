/*
 * Opens the invite screen from the main activity's menu after storing a user id and a REFERRER_URL
 * value, with a backend that answers every request with null. The tests check the shown referral
 * link, that both share buttons send it through a chooser, that copy puts the user id on the
 * clipboard, and that the plan button adds the web view fragment.
 */
package com.belnotix.king.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.TestBackend;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/** The invite screen, opened from the main screen's menu_invite. */
@RunWith(RobolectricTestRunner.class)
public class CashKingFragmentInviteTest {
    /**
     * The store listing for this package, with the stored user id "u42" as the referrer.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.belnotix.king.app&referrer=u42";
    private TestBackend backend;
    private CashKingMainActivity activity;
    private View screen;

    @Before
    public void open() {
        backend = TestBackend.start(r -> null);
        activity = Robolectric.buildActivity(CashKingMainActivity.class).setup().get();
        StoreUserData prefs = new StoreUserData(activity);
        // Stored before the menu click, because the screen builds its link from these values when
        // it opens.
        prefs.setString("user_id", "u42");
        prefs.setString("REFERRER_URL", "set"); // already shortened: no outside request
        shadowOf(activity).clickMenuItem(R.id.menu_invite);
        // Runs the menu's transaction now, so the fragment's view exists for the lookup below.
        activity.getSupportFragmentManager().executePendingTransactions();
        screen = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    @After
    public void close() {
        backend.close();
    }

    @Test
    public void showsTheReferralLinkAndBothButtonsShareIt() {
        assertEquals(LINK, ((TextView) screen.findViewById(R.id.tvReferCode)).getText().toString());
        // Both buttons start a chooser. The wrapped EXTRA_INTENT carries text that contains the
        // link, possibly with other words around it.
        for (int id : new int[] {R.id.btnShare, R.id.btn_invite}) {
            screen.findViewById(id).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(LINK));
        }
    }

    @Test
    public void copyPutsTheUserIdOnTheClipboard() {
        // Copy takes the bare user id, not the whole link.
        screen.findViewById(R.id.imageView_invite_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("u42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referral code copied Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void planButtonOpensTheWebView() {
        // The web view fragment is looked up by its tag "webViewFragment", not by the frame
        // container.
        screen.findViewById(R.id.btn_myplan).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("webViewFragment") instanceof CashKingWebViewFragment);
    }
}
