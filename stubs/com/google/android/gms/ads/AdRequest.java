/* Stand-in for the Google Mobile Ads SDK (AdMob): there is no ad network here. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    // every request ends here: logged, and reported to the listener on the main thread
    static void noFill(String adUnitId, final AdListener listener) {
        Log.w("Ads", "No fill for ad unit " + adUnitId);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
