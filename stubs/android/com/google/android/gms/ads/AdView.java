// Stand-in for Google Mobile Ads' banner AdView, which no registry here serves: an empty
// FrameLayout whose load is answered as StandInAd says.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final StandInAd ad = new StandInAd();

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored, though the real AdView requires it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void loadAd(AdRequest request) {
        ad.load();
    }

    /**
     * A load still pending is answered to no one.
     */
    public void destroy() {
        ad.setAdListener(null);
    }
}
