/*
 * Checks the share screen: its text, its code, copying on tap and the two send buttons. The text
 * is the server's share keyword, or a store link when that keyword is missing, and in both cases
 * it ends with the same line carrying the code.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

    private static final String REFERRAL = "\n earn more money using my reffral code MASTER01";

    private static HomeActivity share() throws Exception {
        HomeActivity activity = home(SEEDED);
        choose(activity, R.id.menu_share);
        return activity;
    }

    @Test
    public void theShareTextCarriesTheStoreLinkOrTheKeywordAndTheCode() throws Exception {
        HomeActivity activity = share();
        assertEquals("Earn every day with MasterApp" + REFERRAL, text(activity, R.id.txt_share_label));
        assertEquals("MASTER01", text(activity, R.id.txt_code));

        // With KAndroidShare removed and preferences cleared, the next launch has no share keyword
        // and must fall back to the store link.
        data.getAsJsonObject("keywords").remove("KAndroidShare");
        clearPreferences();
        activity = share();
        assertEquals("Hey checkout this App at https://play.google.com/store/apps/details?id=com.prinevia.masterapp"
                + REFERRAL, text(activity, R.id.txt_share_label));
    }

    @Test
    public void tappingTheCodeCopiesIt() throws Exception {
        HomeActivity activity = share();
        click(activity, R.id.txt_code);
        // The tap should put the code on the system clipboard as the first item of the primary
        // clip.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MASTER01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreSendsTheTextAndFacebookWithoutItsAppToasts() throws Exception {
        HomeActivity activity = share();
        click(activity, R.id.btn_more);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Earn every day with MasterApp" + REFERRAL, sent.getStringExtra(Intent.EXTRA_TEXT));

        // getNextStartedActivity already took the send intent off the queue, so the null below
        // means the fb tap started nothing and only showed the toast.
        click(activity, R.id.btn_fb);
        assertEquals("No application found to perform this action!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
