/* Stand-in for the Google Mobile Ads SDK (AdMob): there is no ad network here, so every load fails with no fill. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    String adUnitId;
    AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // A load with no unit id set is not rejected here, unlike the SDK, which throws.
        AdRequest.noFill(adUnitId, listener);
    }

    // nothing ever loads, so there is nothing to show
    public void show() {
    }
}
