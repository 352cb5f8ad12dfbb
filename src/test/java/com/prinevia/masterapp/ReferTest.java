/*
 * Exercises the refer screen with an empty code, an unknown code and a known one. refer() builds
 * HomeActivity so the device registers, waits until the app holds credentials, then opens
 * ReferActivity, types the code and taps continue. The tests then check whether the activity
 * finishes, the app's referred flag and which activity starts next.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.refer.ReferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReferTest extends AppTestBase {

    /** Registers the device as a first launch does, then continues on the refer screen with the code. */
    private ReferActivity refer(String deviceId, String code) throws Exception {
        setDevice(deviceId);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Polling for credentials makes sure the refer request is sent only after registration has
        // finished.
        waitUntil(() -> MasterApp.getInstance().getCredetials() != null);
        ReferActivity activity = Robolectric.buildActivity(ReferActivity.class).setup().get();
        ((EditText) view(activity, R.id.et_refer_code)).setText(code);
        click(activity, R.id.btn_continue);
        return activity;
    }

    @Test
    public void anEmptyCodeSkipsTheServerAndGoesHome() throws Exception {
        // With the server stopped, this test can only pass if an empty code sends no request at
        // all.
        server.stop();
        ReferActivity activity = Robolectric.buildActivity(ReferActivity.class).setup().get();
        click(activity, R.id.btn_continue);
        assertTrue(activity.isFinishing());
        assertTrue(MasterApp.getInstance().isReferred());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownCodeToastsTheServersMessageAndStays() throws Exception {
        ReferActivity activity = refer("new-device", "NOSUCH");
        // The toast appears only once the server has answered, so the test waits for it before
        // comparing.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid referral code", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(MasterApp.getInstance().isReferred());
    }

    @Test
    public void aKnownCodeGoesHomeAndJoinsTheReferrersTeam() throws Exception {
        HomeActivity seeded = home(SEEDED);
        choose(seeded, R.id.menu_my_team);
        assertEquals("0", text(seeded, R.id.txt_count));

        // Preferences are cleared before launching under another device id, so that launch starts
        // without the state saved by the previous one.
        clearPreferences();
        ReferActivity activity = refer("friend-device", "MASTER01");
        waitUntil(() -> activity.isFinishing());
        assertTrue(MasterApp.getInstance().isReferred());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        clearPreferences();
        seeded = home(SEEDED);
        choose(seeded, R.id.menu_my_team);
        // A count that goes from "0" to "1" shows the server added the friend device to the team
        // of the code's owner.
        assertEquals("1", text(seeded, R.id.txt_count));
    }
}
