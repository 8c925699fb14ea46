/* Stand-in for Facebook Audience Network: there is no ad network here, so every load fails with no fill. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    final String placementId;
    InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        AdError.noFill(this, placementId, listener);
    }

    // nothing ever loads, so there is nothing to show
    public void show() {
    }
}
