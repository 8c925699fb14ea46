/* Stand-in for Facebook Audience Network: there is no ad network here, and no native ad to draw. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
