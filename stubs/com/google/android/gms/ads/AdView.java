/* Stand-in for the Google Mobile Ads SDK (AdMob): there is no ad network here, so a banner stays empty. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    AdSize adSize;
    String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Loads with no ad size or unit id set just log here, where the SDK throws.
        AdRequest.noFill(adUnitId, null);
    }
}
