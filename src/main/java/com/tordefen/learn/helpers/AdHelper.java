/*
 * Activity base that chooses which ad network serves each interstitial, banner or native ad, using
 * the application's AdConfig, and hands the actual load to the inherited load methods. Each init
 * method reads the ad unit ids from string resources and picks a network from the enabled flags
 * and weights. It then asks the application to fetch remote config, so later calls may pick
 * differently.
 */
package com.tordefen.learn.helpers;

import android.util.Log;
import android.widget.LinearLayout;

import com.base.common.util.Constants;
import com.common.ads.AdCallbacks;
import com.common.ads.BaseAdActivity;
import com.common.config.AdConfig;
import com.google.android.gms.ads.AdSize;
import com.tordefen.learn.MyApplication;
import com.tordefen.learnenglish.R;

public class AdHelper extends BaseAdActivity {
    public MyApplication getApp() {
        return (MyApplication) getApplication();
    }

    public void initInterstitial(int timeout, AdCallbacks.InterstitialCallback callback) {
        String FB_INTER = getString(R.string.fb_ad_inter);
        String ADMOB_INTER = getString(R.string.admob_ad_inter);
        AdConfig config = getApp().getAdConfig();

        Log.i(Constants.LOG_TAG, "initInter - isAdmobEnabled: " + config.isAdmobEnabled() + ", isFbEnabled: " + config.isFbEnabled());

        // When both networks are enabled with positive weights, AdConfig decides on each call.
        // Otherwise the first single network with a positive weight wins, with Facebook checked
        // first, and if neither qualifies no interstitial is loaded.
        if(config.isAdmobEnabled() && config.isFbEnabled() && config.getAdmobInterWeight() > 0 && config.getFbInterWeight() > 0) {
// both enabled, both has positive possibility
            if(config.shouldShowAdmobInter()) {
// admob ad
                loadAdmobInterstitial(ADMOB_INTER, timeout, callback);
                // Counters are bumped only in the two-network branch, so single-network loads are
                // not counted.
                config.admobInterCount++;
            } else {
// facebook ad
                loadFbInterstitial(FB_INTER, timeout, callback);
                config.fbInterCount++;
            }
        } else if(config.isFbEnabled() && config.getFbInterWeight() > 0) {
// only fb
            loadFbInterstitial(FB_INTER, timeout, callback);
        } else if(config.isAdmobEnabled() && config.getAdmobInterWeight() > 0) {
// only admob
            loadAdmobInterstitial(ADMOB_INTER, timeout, callback);
        }

        // Runs whether or not an ad was requested.
        getApp().fetchRemoteConfig();
    }

    public void initBanner(LinearLayout layout) {
        String FB_BANNER = getString(R.string.fb_ad_banner);
        String ADMOB_BANNER = getString(R.string.admob_ad_banner);
        AdConfig config = getApp().getAdConfig();

        Log.i(Constants.LOG_TAG, "initBanner - isAdmobEnabled: " + config.isAdmobEnabled() + ", isFbEnabled: " + config.isFbEnabled());

        // Same selection as for interstitials, with fixed sizes: the standard AdMob banner or the
        // Facebook 50-height banner.
        if(config.isAdmobEnabled() && config.isFbEnabled() && config.getAdmobBannerWeight() > 0 && config.getFbBannerWeight() > 0) {
// both enabled, both has positive possibility
            if(config.shouldShowAdmobBanner()) {
// admob ad
                loadAdmobBanner(layout, ADMOB_BANNER, AdSize.BANNER);
                config.admobBannerCount++;
            } else {
// facebook ad
                loadFbBanner(layout, FB_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                config.fbBannerCount++;
            }
        } else if(config.isFbEnabled() && config.getFbBannerWeight() > 0) {
// only fb
            loadFbBanner(layout, FB_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        } else if(config.isAdmobEnabled() && config.getAdmobBannerWeight() > 0) {
// only admob
            loadAdmobBanner(layout, ADMOB_BANNER, AdSize.BANNER);
        }

        getApp().fetchRemoteConfig();
    }

    public void initNative(LinearLayout layout) {
        String FB_NATIVE = getString(R.string.fb_ad_native);
        String ADMOB_NATIVE = getString(R.string.admob_ad_native);
        AdConfig config = getApp().getAdConfig();

        Log.i(Constants.LOG_TAG, "initNative - isAdmobEnabled: " + config.isAdmobEnabled() + ", isFbEnabled: " + config.isFbEnabled());

        // Native ads are requested only from Facebook, so AdMob enablement does not affect this
        // method.
        if(config.isFbEnabled() && config.getFbNativeWeight() > 0) {
// facebook ad
            loadFbNative(layout, FB_NATIVE);
        }
        getApp().fetchRemoteConfig();
    }

}
