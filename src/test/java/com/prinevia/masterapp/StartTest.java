/*
 * Covers first launch and moving between screens. An unregistered device registers and moves on to
 * ReferActivity, a stopped server gives the no_internet toast and leaves no credentials, and a
 * referred account lands on the applications screen. Each menu choice is checked against the
 * fragment in R.id.container, the title text and the banner container. Each loading screen is left
 * and resumed, and its load must still finish.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.applications.ApplicationsFragment;
import com.prinevia.masterapp.my_team.MyTeamFragment;
import com.prinevia.masterapp.notification.NotificationFragment;
import com.prinevia.masterapp.refer.ReferActivity;
import com.prinevia.masterapp.share.ShareFragment;
import com.prinevia.masterapp.wallet.WalletHistoryFragment;
import com.prinevia.masterapp.withdraw.WithDrawFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchRegistersAndOpensTheReferScreen() throws Exception {
        setDevice("new-device");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Registration runs asynchronously, so the intent is read only after the activity has
        // finished.
        waitUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReferActivity.class.getName(), next.getComponent().getClassName());
        // A non-null UNIQUE_KEY shows the registration answer was stored in the app.
        assertNotNull(MasterApp.getInstance().getCredetials().getData().getUNIQUE_KEY());
    }

    @Test
    public void withoutTheServerRegistrationToastsNoInternet() throws Exception {
        // With the server stopped before launch, the registration request fails and no credentials
        // are stored.
        server.stop();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // Credentials stay null, so a failed registration stores nothing.
        assertEquals(null, MasterApp.getInstance().getCredetials());
    }

    @Test
    public void aReferredUserLandsOnTheTasksScreen() throws Exception {
        HomeActivity activity = home(SEEDED);
        assertEquals(activity.getString(R.string.application), text(activity, R.id.txt_title));
        assertTrue(shown(activity) instanceof ApplicationsFragment);
    }

    @Test
    public void theMenuShowsEachScreenWithItsTitle() throws Exception {
        HomeActivity activity = home(SEEDED);
        // Each row holds a menu id, the fragment class expected in the container and the id of the
        // title string; the last row returns to the screen the app starts on.
        Object[][] screens = {
                {R.id.menu_my_team, MyTeamFragment.class, R.string.my_team},
                {R.id.menu_notifications, NotificationFragment.class, R.string.notifications},
                {R.id.menu_share, ShareFragment.class, R.string.share_app},
                {R.id.menu_history, WalletHistoryFragment.class, R.string.history},
                {R.id.menu_withdraw, WithDrawFragment.class, R.string.withdraw},
                {R.id.menu_application, ApplicationsFragment.class, R.string.application},
        };
        for (Object[] screen : screens) {
            choose(activity, (Integer) screen[0]);
            // The exact class is compared, so a subclass would not pass.
            assertEquals(screen[1], shown(activity).getClass());
            assertEquals(activity.getString((Integer) screen[2]), text(activity, R.id.txt_title));
            // The screen left takes its banner with it.
            assertEquals(1, ((ViewGroup) view(activity, R.id.adMobView)).getChildCount());
        }
    }

    @Test
    public void aScreenLeftWhileLoadingLoadsWhenTheUserReturns() throws Exception {
        HomeActivity activity = home(SEEDED);
        int[] screens = {R.id.menu_application, R.id.menu_my_team, R.id.menu_notifications, R.id.menu_history, R.id.menu_withdraw};
        // Each screen is opened, the app is left and resumed while it loads, and waitLoaded then
        // requires the load to complete after the return.
        for (int screen : screens) {
            open(activity, screen);
            leaveAndReturn();
            waitLoaded(activity);
        }
    }

    private static Fragment shown(HomeActivity activity) {
        // The fragment in R.id.container is the screen the menu last chose.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
