// Part of the stand-in for Google Mobile Ads, which no registry here serves: a load is answered on
// the main looper, loaded when an ad unit id is set and failed (error 1) when it is empty. It
// shows nothing and calls no network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class StandInAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    boolean isLoaded() {
        return loaded;
    }

    void load() {
        post(new Runnable() {
            @Override
            public void run() {
                loaded = adUnitId != null && !adUnitId.isEmpty();
                if (adListener == null) {
                    return;
                }
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(1);
                }
            }
        });
    }

    /**
     * Unloads the ad and tells the listener that it was closed.
     */
    void show() {
        // No onAdOpened is called first, unlike the real SDK.
        loaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
