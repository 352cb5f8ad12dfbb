// Stand-in for Facebook Audience Network's InterstitialAd, whose dependencies no registry here
// serves: loaded when the placement id isn't empty; it shows nothing and calls no network.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        // Loads at once, unlike the asynchronous real SDK.
        loaded = placementId != null && !placementId.isEmpty();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        boolean shown = loaded;
        loaded = false;
        return shown;
    }
}
