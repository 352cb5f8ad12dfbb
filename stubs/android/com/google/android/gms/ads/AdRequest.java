// Stand-in for Google Mobile Ads' AdRequest, which no registry here serves: a request carries
// nothing, since the stand-in ads call no network.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            // Ignored, unlike the real builder.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
