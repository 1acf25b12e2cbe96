/*
 * Stores a signed-in user, starts a stub backend that answers every request with one fixed text,
 * opens the main activity and reads the home fragment through its binding. One test checks that
 * the name and user id come from the stored values and that the balance answer fills three amount
 * fields. It then checks that an UPDATE_UI broadcast makes home show the newly stored amounts. The
 * other test checks that the copy icon puts the user id on the clipboard.
 */
package com.belnotix.king.app.fragment;

import static org.junit.Assert.assertEquals;

import add.Native.com.admodule.StoreUserData;
import add.Native.com.admodule.TestBackend;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.belnotix.king.app.R;
import com.belnotix.king.app.activity.CashKingMainActivity;
import com.belnotix.king.app.util.Constants;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CashKingHomeFragmentTest {
    /**
     * Assigned only in openHome, so every test must call openHome before tearDown closes the
     * backend.
     */
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    /** Stores a signed-in user, answers every request with the given text and opens main. */
    private CashKingHomeFragment openHome(String answer) {
        // The user is written before the activity is built, and the name and id are asserted right
        // after setup without any wait.
        StoreUserData store = new StoreUserData(RuntimeEnvironment.getApplication());
        store.setString("name", "Asha");
        store.setString("user_id", "u42");
        backend = TestBackend.start(req -> answer);
        FragmentActivity activity = Robolectric.buildActivity(CashKingMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return (CashKingHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static String[] amounts(CashKingHomeFragment home) {
        return new String[]{home.binding.homeTvBalance.getText().toString(),
                home.binding.homeTvWithdrawAmount.getText().toString(),
                home.binding.homeTvExpAmount.getText().toString()};
    }

    @Test
    public void showsUserAndBalancesAndUpdatesOnBroadcast() {
        CashKingHomeFragment home = openHome(
                "{\"status\":\"1\",\"data\":{\"balance\":\"12.50\",\"withdraw\":null,\"exp_income\":\"3\"}}");
        assertEquals("Asha", home.binding.homeTvName.getText().toString());
        assertEquals("u42", home.binding.sponsorId.getText().toString());
        // The balance request finishes asynchronously, so the test waits for the balance text to
        // become non-empty before comparing.
        TestBackend.idleUntil(() -> home.binding.homeTvBalance.length() > 0);
        // A null withdraw value shows as 0, while "12.50" and "3" keep the text exactly as sent.
        assertEquals("[12.50, 0, 3]", Arrays.toString(amounts(home)));

        // The sender writes the amounts first, then broadcasts; home re-reads them.
        Activity activity = home.getActivity();
        StoreUserData store = new StoreUserData(activity);
        store.setString("amount", "13.20");
        store.setString("withdraw_amount", "5");
        activity.sendBroadcast(new Intent(Constants.UPDATE_UI));
        ShadowLooper.idleMainLooper();
        // Expected income keeps its earlier value 3, since the store writes above changed only the
        // balance and withdraw amounts.
        assertEquals("[13.20, 5, 3]", Arrays.toString(amounts(home)));
    }

    @Test
    public void copyPutsUserIdOnClipboard() {
        // A null answer is enough here, because the copy needs only the stored user id.
        CashKingHomeFragment home = openHome(null);
        home.binding.imageCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("u42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
