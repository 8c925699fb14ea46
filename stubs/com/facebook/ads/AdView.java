/* Stand-in for Facebook Audience Network: there is no ad network here, so a banner stays empty. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    final String placementId;
    final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public void loadAd() {
        AdError.noFill(this, placementId, null);
    }
}
