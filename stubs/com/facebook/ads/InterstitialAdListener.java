/* Stand-in for Facebook Audience Network: there is no ad network here. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDismissed(Ad ad);
}
