/*
 * Opens the withdraw screen from the main menu and works with the form fragment it hosts as a
 * child. Each payout tile opens a dialog labelled for its method. OK checks the input, sends
 * number, amount and method, and shows the server's msg in an AlertDialog whose OK button returns
 * to home. The backend answers only requests that carry a method parameter, so the later checks
 * can filter the sent payouts from everything else.
 */
package com.belnotix.king.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import add.Native.com.admodule.TestBackend;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnotix.king.app.R;
import com.belnotix.king.app.activity.CashKingMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The withdraw form, opened from the main screen's menu_withdraw (its first tab). */
@RunWith(RobolectricTestRunner.class)
public class CashKingFragmentPaytmTest {
    private TestBackend backend;
    private CashKingMainActivity activity;
    private View form;

    @Before
    public void open() {
        backend = TestBackend.start(r -> r.params.containsKey("method") ? "{\"status\":\"1\",\"msg\":\"Done\"}" : null);
        activity = Robolectric.buildActivity(CashKingMainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_withdraw);
        // The form is a child fragment added after the withdraw screen, so the test waits for it
        // and its view.
        TestBackend.idleUntil(() -> paytm() != null && paytm().getView() != null);
        form = paytm().getView();
    }

    @After
    public void close() {
        backend.close();
    }

    private Fragment paytm() {
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Returns null until the child form exists, which the wait above depends on.
        return screen.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CashKingFragmentPaytm).findFirst().orElse(null);
    }

    private Dialog tile(int id) {
        form.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTileOpensTheDialogWithItsMethodsLabels() {
        // Parallel arrays: each label is the dialog's payment type and its input hint joined by
        // "|".
        int[] tiles = {R.id.paytm_500, R.id.payout_bkash_1500, R.id.paypal_5000};
        String[] labels = {"Paytm Payout|Enter Paytm mobile number", "Bkash Payout|Enter Bkash number", "Paypal Payout|Enter Paypal ID"};
        for (int i = 0; i < tiles.length; i++) {
            Dialog dialog = tile(tiles[i]);
            assertEquals(labels[i], text(dialog, R.id.txt_payment_type) + "|" + text(dialog, R.id.txt_method));
            // Cancel dismisses the dialog without sending anything.
            dialog.findViewById(R.id.btn_cancle).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void tooLongInputIsRefusedThenAValidNumberIsSentAndTheResultsOkLeaves() {
        EditText mobile = form.findViewById(R.id.editText_mobile);
        // Filled with "123" only to prove that a successful payout clears the form's mobile field.
        mobile.setText("123");
        Dialog dialog = tile(R.id.payout_bkash_1500);
        EditText input = dialog.findViewById(R.id.edt_input_data);
        // Eleven digits are refused with a toast and the dialog stays open.
        input.setText("12345678901");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please enter valid number", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The surrounding spaces are trimmed, so exactly ten digits are sent.
        input.setText(" 9876543210 ");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        // Only the valid number was sent.
        assertEquals(List.of(Map.of("number", "9876543210", "amount", "1500", "method", "1")), backend.requests.stream()
                .map(r -> r.params).filter(p -> p.containsKey("method")).toList());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Done", text(result, android.R.id.message));
        assertEquals("", mobile.getText().toString());

        // The positive button closes the result dialog and returns to home.
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof CashKingHomeFragment);
    }

    @Test
    public void paypalRefusesAnEmptyIdAndSendsAnEmail() {
        Dialog dialog = tile(R.id.paypal_50);
        // Empty input for this method is refused with the same "number" message.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please enter valid number", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edt_input_data)).setText("ann.lee@example.com");
        // An email address is accepted here and sent with amount 50 and method "2".
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertEquals(List.of(Map.of("number", "ann.lee@example.com", "amount", "50", "method", "2")), backend.requests.stream()
                .map(r -> r.params).filter(p -> p.containsKey("method")).toList());
    }

    @Test
    public void formChecksShowTheirToasts() {
        EditText mobile = form.findViewById(R.id.editText_mobile);
        View submit = form.findViewById(R.id.button_submit);
        // The checks run in order: an empty mobile number, then one that is not digits, then a
        // missing amount, and each stops at its own toast.
        submit.performClick();
        assertEquals("Enter registered mobile number.", ShadowToast.getTextOfLatestToast());
        mobile.setText("abc");
        submit.performClick();
        assertEquals("Enter valid mobile number.", ShadowToast.getTextOfLatestToast());
        mobile.setText("9876543210");
        submit.performClick();
        assertEquals("Enter withdraw amount.", ShadowToast.getTextOfLatestToast());
    }
}
