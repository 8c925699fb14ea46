/*
 * Declares a single no-argument callback for interstitial ad code to invoke.
 */
package com.common.ads;

public interface AdCallbacks {
    interface InterstitialCallback {
        void onComplete();
    }
}
