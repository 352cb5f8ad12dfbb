/*
 * Keeps one lazily created instance that builds and holds a Google interstitial and a Facebook
 * interstitial, taking their unit ids from MasterApp. createGoogleAd loads at once, loads again
 * after each close, and retries failed loads while the shared counter stays at 3 or below.
 * createFBAd loads once with no retry. A getter returns null until its matching create method has
 * run.
 */
package com.prinevia.masterapp.ad_manager;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.prinevia.masterapp.app.MasterApp;

public class AdManager {

    private static AdManager singleton;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAdFacebook;
    /**
     * Static and never reset here, so the limit covers every Google ad over the process lifetime:
     * failures 1 to 3 each retry, and the fourth and later do not.
     */
    public static int count = 0;

    private AdManager() {
    }

    /**
     * Builds the instance on the first call and returns that same one afterwards; there is no
     * locking around the null check.
     */
    public static AdManager getInstance() {
        if (singleton == null) {
            singleton = new AdManager();
        }
        return singleton;
    }

    public void createGoogleAd(Context context) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(MasterApp.getInstance().getFullScreenAdId());
        requestNewInterstitial(mInterstitialAd);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads on close so the next show has a fresh ad ready.
                requestNewInterstitial(mInterstitialAd);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                count++;
                if (count <= 3) {
                    requestNewInterstitial(mInterstitialAd);
                }
            }
        });
    }

    public void requestNewInterstitial(com.google.android.gms.ads.InterstitialAd mInterstitialAd) {
        // Every Google interstitial load goes through this builder, so both fixed test device ids
        // apply to all of them.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("D02CA7C9010EADC34E20FD0903F9BE5B").build();
        mInterstitialAd.loadAd(adRequest);
    }

    public com.google.android.gms.ads.InterstitialAd getGoogleAd() {
        return mInterstitialAd;
    }

    public void createFBAd(Context context) {
        interstitialAdFacebook = new com.facebook.ads.InterstitialAd(context, MasterApp.getInstance().getFBFullScreenAdId());
        interstitialAdFacebook.loadAd();
    }

    public com.facebook.ads.InterstitialAd getFBAd() {
        return interstitialAdFacebook;
    }
}
