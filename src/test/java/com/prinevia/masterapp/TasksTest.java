/*
 * Tests the applications screen with its three levels, and the task screen a level opens. tap()
 * clicks a row and returns the intent it started. statuses() taps all three rows, checks each
 * intent targets TaskInfoActivity with the level name and position, and collects the STATUS
 * extras. The tests vary the account's CURRENT_MESSAGE in the server data, stop or replace the
 * server, and hand a TaskInfoActivity result back to the home screen to watch the list reload.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ViewAnimator;

import com.google.android.gms.ads.AdListener;
import com.google.gson.JsonArray;
import com.prinevia.masterapp.ad_manager.AdManager;
import com.prinevia.masterapp.app.AppConstants;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.applications.ApplicationsFragment;
import com.prinevia.masterapp.server.GetDailyTaskResponse;
import com.prinevia.masterapp.task.TaskInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

public class TasksTest extends AppTestBase {

    /** Taps the level row and returns the intent that it starts. */
    private static Intent tap(HomeActivity activity, int row) {
        row(activity, row).performClick();
        // getNextStartedActivity removes the intent from the queue, so each tap's intent is read
        // exactly once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String[] statuses(HomeActivity activity) {
        String[] statuses = new String[3];
        // Three rows are assumed; the level name follows the row index plus one, so row 0 is
        // "Drive Recovery 1".
        for (int row = 0; row < 3; row++) {
            Intent intent = tap(activity, row);
            assertEquals(TaskInfoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Drive Recovery " + (row + 1), intent.getStringExtra(AppConstants.LEVEL));
            assertEquals(row, intent.getIntExtra(AppConstants.POSITION, -1));
            statuses[row] = intent.getStringExtra(AppConstants.STATUS);
        }
        return statuses;
    }

    @Test
    public void levelsLockUntilThePreviousOneIsDone() throws Exception {
        // A new device has finished nothing, so only the first level opens.
        String[] none = statuses(home("new-device"));
        assertEquals("OPEN CLOSE CLOSE", String.join(" ", none));
        clearPreferences();
        String[] seeded = statuses(home(SEEDED));
        // The seeded account has level 1 done, which opens level 2 and keeps level 3 closed.
        assertEquals("SUCCESS OPEN CLOSE", String.join(" ", seeded));
        // A day's first messages may leave the levels pending: the first one is still open.
        JsonArray pending = new JsonArray();
        for (int level = 0; level < 3; level++) {
            pending.add("PENDING");
        }
        // add replaces the account's CURRENT_MESSAGE member with three PENDING entries, which
        // should unlock no more than a device with no entries.
        data.getAsJsonArray("accounts").get(0).getAsJsonObject().add("CURRENT_MESSAGE", pending);
        clearPreferences();
        assertEquals("OPEN CLOSE CLOSE", String.join(" ", statuses(home(SEEDED))));
    }

    @Test
    public void theTasksScreenShowsTheBalanceAndSavesTheKeywords() throws Exception {
        HomeActivity activity = home(SEEDED);
        // Child 1 is the loaded list.
        assertEquals(1, ((ViewAnimator) view(activity, R.id.viewAnimator)).getDisplayedChild());
        assertEquals("250.75", text(activity, R.id.txt_wallet));
        assertTrue(MasterApp.getInstance().isLoadAds());
        // isGoogleAds returns the keyword as a String, hence the comparison with "1" rather than a
        // boolean.
        assertEquals("1", MasterApp.getInstance().isGoogleAds());
        assertEquals("stand-in-bottom-banner", MasterApp.getInstance().getBottomBannerAdId());
        assertEquals("Earn every day with MasterApp", MasterApp.getInstance().getShareText());
    }

    @Test
    public void theTaskScreenShowsTheLevelAndItsResultReloadsTheList() throws Exception {
        home(SEEDED);
        // A second launch finds the saved keywords and loads the app-wide interstitial.
        HomeActivity activity = home(SEEDED);
        // A one-element array lets the anonymous listener set the flag, since a captured local
        // must be effectively final.
        final boolean[] shown = {false};
        assertTrue(AdManager.getInstance().getGoogleAd().isLoaded());
        // The listener is set after loading, so shown[0] turns true only if the task screen's
        // show() closes this ad.
        AdManager.getInstance().getGoogleAd().setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0] = true;
            }
        });
        Intent intent = tap(activity, 1);
        // The row's task object travels to the task screen as a Serializable extra.
        assertTrue(intent.getSerializableExtra(AppConstants.OBJECT) instanceof GetDailyTaskResponse);

        // Building the task screen from the tapped intent gives it that row's extras, with level 2
        // at position 1.
        ActivityController<TaskInfoActivity> task = Robolectric.buildActivity(TaskInfoActivity.class, intent).setup();
        TaskInfoActivity info = task.get();
        assertEquals("Drive Recovery 2", text(info, R.id.txt_level));
        assertEquals(AppConstants.OPEN, text(info, R.id.txt_status));
        assertEquals("Impressions: 20", text(info, R.id.txt_impression));
        assertEquals("Clicks: 4", text(info, R.id.txt_click));
        assertEquals("Amount: 10", text(info, R.id.txt_amount));
        assertTrue("the interstitial was shown", shown[0]);

        info.onBackPressed();
        assertTrue(info.isFinishing());
        // RESULT_OK on back is what the home screen receives below to trigger a reload.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // The user finished level 2 meanwhile: the reloaded list shows it complete.
        data.getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("CURRENT_MESSAGE").add(AppConstants.SUCCESS);
        // The result is delivered against the original intent; child 0 right after it shows the
        // list went back to loading before waitLoaded.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertEquals(0, ((ViewAnimator) view(activity, R.id.viewAnimator)).getDisplayedChild());
        waitLoaded(activity);
        assertEquals(AppConstants.SUCCESS, tap(activity, 1).getStringExtra(AppConstants.STATUS));
    }

    @Test
    public void anUnknownAccountShowsTheServersMessage() throws Exception {
        // This first launch registers the device on the running server.
        home("new-device");
        // A server that has lost the account: its token is unknown.
        server.stop();
        // A server loaded freshly from the data file does not have the account registered by the
        // first launch.
        server = StubServer.start(StubServer.load("stubs/server-data.json"));
        HomeActivity activity = home("new-device");
        // Child 2 shows the server's own text rather than an app string.
        assertEquals(2, ((ViewAnimator) view(activity, R.id.viewAnimator)).getDisplayedChild());
        assertEquals("Please register first", text(activity, R.id.txt_error));
    }

    @Test
    public void withoutTheServerARefreshShowsNoInternet() throws Exception {
        HomeActivity activity = home(SEEDED);
        // The server stops after the list has loaded, so only the refresh called directly next
        // fails.
        server.stop();
        ((ApplicationsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        waitLoaded(activity);
        assertEquals(activity.getString(R.string.no_internet), text(activity, R.id.txt_error));
    }
}
