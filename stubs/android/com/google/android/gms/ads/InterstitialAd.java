// Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves: its load is
// answered as StandInAd says; show() of a loaded ad unloads it and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private final StandInAd ad = new StandInAd();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void loadAd(AdRequest request) {
        // Real SDK throws if ad unit unset.
        ad.load();
    }

    public boolean isLoaded() {
        return ad.isLoaded();
    }

    public void show() {
        if (ad.isLoaded()) {
            ad.show();
        }
    }
}
