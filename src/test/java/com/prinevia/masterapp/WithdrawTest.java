/*
 * Tests the withdraw screen: the amounts shown, the checks on the number and balance, a successful
 * withdrawal, and one whose answer arrives after the app was left and resumed. withdraw() opens
 * the screen for a device from the home menu, and withdrawTo() types a number and taps withdraw.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends AppTestBase {

    private static HomeActivity withdraw(String deviceId) throws Exception {
        HomeActivity activity = home(deviceId);
        choose(activity, R.id.menu_withdraw);
        return activity;
    }

    private static void withdrawTo(HomeActivity activity, String number) {
        ((EditText) view(activity, R.id.et_mobile_no)).setText(number);
        click(activity, R.id.btn_withdraw);
    }

    @Test
    public void theAmountsShowFlooredWithTheReferralSum() throws Exception {
        HomeActivity activity = withdraw(SEEDED);
        assertEquals("250.75", text(activity, R.id.txt_current_balance));
        // The total 250.75 is self earning 180.5 plus referral earning 70.25.
        assertEquals("250.75", text(activity, R.id.txt_total_earning));
        assertEquals("180.5", text(activity, R.id.txt_total_self_earning));
        assertEquals("70.25", text(activity, R.id.txt_total_ref_earning));
        assertEquals("250.75", text(activity, R.id.txt_current_earning));
        assertEquals("Minimum amount for withdraw is 100", text(activity, R.id.txt_minimum_amount));
    }

    @Test
    public void aMissingOrShortNumberAndABalanceNotAboveTheMinimumAreRefused() throws Exception {
        HomeActivity activity = withdraw("new-device");
        EditText number = (EditText) view(activity, R.id.et_mobile_no);
        // The checks run in order: an empty field gets a field error, a 9-digit number gets
        // another, and a 10-digit one passes them and meets the balance rule.
        withdrawTo(activity, "");
        assertEquals("Please enter Mobile No.", number.getError().toString());
        withdrawTo(activity, "987654321");
        assertEquals("Please enter valid Mobile No.", number.getError().toString());
        withdrawTo(activity, "9876543210");
        assertEquals("Your current balance is less than withdrawable amount.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWithdrawalEmptiesTheBalanceAndReachesTheHistory() throws Exception {
        HomeActivity activity = withdraw(SEEDED);
        withdrawTo(activity, "9876543210");
        // The withdrawal answers asynchronously, so the test polls until the balance reads "0".
        waitUntil(() -> text(activity, R.id.txt_current_balance).equals("0"));
        assertEquals("", text(activity, R.id.et_mobile_no));
        assertEquals("0", text(activity, R.id.txt_wallet));
        // Total earning keeps 250.75, so a withdrawal lowers only the balances.
        assertEquals("250.75", text(activity, R.id.txt_total_earning));

        choose(activity, R.id.menu_history);
        // The history grows from 2 to 3 entries, and the withdrawal is the newest at row 0.
        assertEquals(3, count(activity));
        TextView description = row(activity, 0).findViewById(R.id.txt_description);
        assertEquals("Withdraw to 9876543210", description.getText().toString());
    }

    @Test
    public void aWithdrawalSentBeforeLeavingTheAppShowsItsOutcomeOnReturn() throws Exception {
        HomeActivity activity = withdraw(SEEDED);
        ((EditText) view(activity, R.id.et_mobile_no)).setText("9876543210");
        view(activity, R.id.btn_withdraw).performClick();
        // The app is left right after the tap, before the answer arrives; the progress view going
        // GONE marks that the outcome was applied after the return.
        leaveAndReturn();
        waitUntil(() -> view(activity, R.id.rl_progress).getVisibility() == View.GONE);
        assertEquals("0", text(activity, R.id.txt_current_balance));
    }
}
