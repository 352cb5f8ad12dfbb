/*
 * Static helpers for AdMob ads. initAds can build a banner inside a given container, and always
 * builds an interstitial that asks for a new ad whenever one is closed. showInterstitialAd shows
 * an interstitial only once it has loaded, and destroyBanner detaches and destroys a banner.
 * Interstitial load failures are counted in the static count field, which initAds resets and every
 * interstitial built here shares.
 */
package com.prinevia.masterapp.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Util {
    public static int count = 0;

    /**
     * Initialise the ads
     */
    public static InterstitialAd initAds(final Activity ctx, final RelativeLayout adContainer, String fullAd, String bannerAd) {

        if (adContainer != null) {
            // The container stays GONE, taking no layout space, until the banner reports a load,
            // so a banner that fails never leaves an empty strip.
            adContainer.setVisibility(View.GONE);
            final AdView adView = new AdView(ctx);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerAd);
            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("D02CA7C9010EADC34E20FD0903F9BE5B")
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }

        count = 0;
        // The interstitial is returned before its first load finishes, so callers must go through
        // showInterstitialAd, which waits for isLoaded.
        final InterstitialAd mInterstitialAd = new InterstitialAd(ctx);
        mInterstitialAd.setAdUnitId(fullAd);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A closed ad is replaced by a fresh request so the next show has one ready; this
                // path leaves count as it is.
                requestNewInterstitial(mInterstitialAd);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                count++;
                // Worked limit: initAds sets count to 0 and each failure adds one, so failures 1,
                // 2 and 3 retry and the fourth stops, giving at most four load attempts in a row.
                if (count <= 3) {
                    requestNewInterstitial(mInterstitialAd);
                }
            }
        });
        requestNewInterstitial(mInterstitialAd);
        return mInterstitialAd;
    }

    /**
     * Request new ad
     */
    public static void requestNewInterstitial(InterstitialAd mInterstitialAd) {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("D02CA7C9010EADC34E20FD0903F9BE5B")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Show interstitial ad
     */
    public static void showInterstitialAd(Activity ctx, InterstitialAd mInterstitialAd) {
        // When the activity or the ad is null, or no ad has loaded yet, nothing is shown and no
        // new request is made here.
        if (ctx != null) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Takes a screen's banner out of the activity's container and destroys it; null when the
     * screen loaded none.
     */
    public static void destroyBanner(AdView adView) {
        if (adView != null) {
            // A banner with no parent skips the removal and is only destroyed.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.destroy();
        }
    }
}
