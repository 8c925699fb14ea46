/* Stand-in for Facebook Audience Network: there is no ad network here. */
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
