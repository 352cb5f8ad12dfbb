package com.prinevia.masterapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.prinevia.masterapp.app.AppConstants;
import com.prinevia.masterapp.app.MasterApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Runs each test against a fresh stand-in server started from stubs/server-data.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The device id of the data file's account, which holds MASTER01, 250.759 and two entries. */
    static final String SEEDED = "seeded-device";

    /**
     * Static, so leaveAndReturn drives the activity that home launched last; each call to home
     * replaces it.
     */
    static ActivityController<HomeActivity> app;
    JsonObject data;
    StubServer server;

    @Before
    public void startServer() throws IOException {
        // Loaded afresh for each test, so changes a test makes to data never reach the next test.
        data = StubServer.load("stubs/server-data.json");
        // The server answers from this same object, so a test can change data after the start and
        // later requests see the change.
        server = StubServer.start(data);
    }

    @After
    public void stopServer() {
        // Runs what is still queued, ButterKnife's re-enabling of clicks among it: it is static.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 400 rounds of 25 ms give the ten seconds; a condition that already holds costs no wait.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so that a condition which turned true in the last idle still passes.
        assertTrue("timed out", condition.call());
    }

    /** Whether the shown screen's viewAnimator has left its loading child. */
    static boolean loaded(Activity activity) {
        // A screen without a viewAnimator, such as another activity, counts as not loaded.
        return activity.findViewById(R.id.viewAnimator) != null
                && ((ViewAnimator) activity.findViewById(R.id.viewAnimator)).getDisplayedChild() != 0;
    }

    static void waitLoaded(final Activity activity) throws Exception {
        waitUntil(() -> loaded(activity));
    }

    static void setDevice(String deviceId) {
        // The app identifies the device by ANDROID_ID, so this picks which account of the data
        // file it uses.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    static void clearPreferences() {
        // Drops everything saved under MASTER_PREF, so the next launch fetches again instead of
        // reusing an earlier launch's data.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.MASTER_PREF, 0).edit().clear().commit();
    }

    /** Launches the app on that device as a referred user: it registers and shows the tasks. */
    static HomeActivity home(String deviceId) throws Exception {
        setDevice(deviceId);
        // Marked as referred, so a new device stays on the tasks screen instead of moving on to
        // the refer screen.
        MasterApp.getInstance().setIsReferred(true);
        app = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = app.get();
        waitLoaded(activity);
        return activity;
    }

    /** The user leaves the app that home launched and comes back, before the main looper runs. */
    static void leaveAndReturn() {
        // The main looper does not run in between, so a load that open started is still pending
        // when the screen returns.
        app.pause().stop();
        app.restart().start().resume();
    }

    /** Chooses a screen in the toolbar's menu, which starts loading it. */
    static void open(HomeActivity activity, int menuItem) {
        activity.findViewById(R.id.btn_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Picks the item through the popup's listener, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(menuItem));
        // Commits the fragment switch now, so the new screen's views can be found at once.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** Chooses a screen in the toolbar's menu and waits until it has loaded. */
    static void choose(HomeActivity activity, int menuItem) throws Exception {
        open(activity, menuItem);
        // Runs what the switch queued, so the new screen has started loading before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        waitLoaded(activity);
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** A row of the shown list, after laying the list out. */
    static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) view(activity, R.id.recyclerView);
        // The holders exist only after a layout; a row outside the 1000 by 2000 area has none, and
        // this would fail with null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of rows in the shown list. */
    static int count(Activity activity) {
        return ((RecyclerView) view(activity, R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Clicks, then runs the main looper: ButterKnife takes no second click before that. */
    static void click(Activity activity, int id) {
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
