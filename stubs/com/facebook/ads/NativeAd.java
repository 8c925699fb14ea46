/* Stand-in for Facebook Audience Network: there is no ad network here, so every load fails with no fill. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    final String placementId;
    AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        AdError.noFill(this, placementId, listener);
    }
}
