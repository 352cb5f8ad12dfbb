/*
 * Checks the ad behaviour that follows the server's code and AdManager's and Util's retries, plus
 * MasterApp's amount formatting, on Robolectric against the StubServer that AppTestBase starts.
 * The banner tests change the code the server answers with, clear the preferences so the device
 * registers again, and open the tasks screen. The retry tests idle the main looper and then read
 * the static load counters of AdManager and Util.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinevia.masterapp.ad_manager.AdManager;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.utils.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends AppTestBase {

    /** The banner that the tasks screen puts in adMobView once the server's code is saved. */
    private View banner(int code) throws Exception {
        // Puts the code into the data the server answers from, before the app asks for it.
        data.addProperty("code", code);
        // Clearing drops the credentials, the saved code and the referred flag, so home registers
        // afresh; home sets the referred flag again itself.
        clearPreferences();
        HomeActivity activity = home(SEEDED);
        choose(activity, R.id.menu_application);
        ViewGroup adMobView = (ViewGroup) view(activity, R.id.adMobView);
        // A child exists only when the screen added a banner; no child is returned as null,
        // meaning no ads.
        return adMobView.getChildCount() == 0 ? null : adMobView.getChildAt(0);
    }

    @Test
    public void theServersCodeSwitchesAndFreezesTheBanner() throws Exception {
        View banner = banner(1);
        assertTrue(banner instanceof AdView);
        // Code 1 gives an enabled banner, code 2 gives a disabled, frozen one, and code 0 leaves
        // adMobView empty.
        assertTrue(banner.isEnabled());
        banner = banner(2);
        assertTrue(banner instanceof AdView);
        assertFalse(banner.isEnabled());
        assertEquals(null, banner(0));
    }

    @Test
    public void theAppWideInterstitialRetriesThreeTimes() {
        // Without a saved interstitial id every load fails.
        AdManager.count = 0;
        AdManager.getInstance().createGoogleAd(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        // Four attempts: the first load plus three retries after it fails.
        assertEquals(4, AdManager.count);
        assertFalse(AdManager.getInstance().getGoogleAd().isLoaded());
    }

    @Test
    public void utilShowsTheBannerOnceLoadedAndRetriesItsInterstitialThreeTimes() throws Exception {
        HomeActivity activity = home(SEEDED);
        RelativeLayout container = new RelativeLayout(activity);
        InterstitialAd failing = Util.initAds(activity, container, "", "banner-id");
        // The container stays hidden until the banner has loaded, which happens once the main
        // looper runs.
        assertEquals(View.GONE, container.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // The interstitial was given an empty id, so it fails the first load and then three
        // retries, four attempts in all.
        assertEquals(4, Util.count);
        assertFalse(failing.isLoaded());
    }

    @Test
    public void withSuffixFloorsSmallAmountsAndAbbreviatesLargeOnes() {
        MasterApp app = MasterApp.getInstance();
        // 12.349 floors to 12.34 and 999.999 floors to 999.99. For exactly 1000, exp is
        // (int)(3/3)=1, giving "1.0k". For 3200000000, exp is 3 and the suffix is 'G'.
        assertEquals("12.34", app.withSuffix(12.349));
        assertEquals("5", app.withSuffix(5.0));
        assertEquals("999.99", app.withSuffix(999.999));
        assertEquals("1.0k", app.withSuffix(1000));
        assertEquals("1.5k", app.withSuffix(1500));
        assertEquals("2.5M", app.withSuffix(2500000));
        assertEquals("1.0M", app.withSuffix(1000000));
        assertEquals("3.2G", app.withSuffix(3200000000.0));
    }
}
