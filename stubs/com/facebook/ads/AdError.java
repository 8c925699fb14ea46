/* Stand-in for Facebook Audience Network: there is no ad network here, so every load ends in this no-fill error. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    static void noFill(final Ad ad, String placementId, final AdListener listener) {
        Log.w("FacebookAds", "No fill for placement " + placementId);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, NO_FILL);
            }
        });
    }
}
