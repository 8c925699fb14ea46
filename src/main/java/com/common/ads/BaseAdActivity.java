/*
 * Loads AdMob and Facebook ads for an activity. Interstitials are shown as soon as they load.
 * Banners and Facebook native ads are added to a given LinearLayout. Each interstitial call pairs
 * its SDK listener with an InterstitialEnd on the activity's shared handler. The caller's callback
 * then runs at most once, on whichever comes first: the ad closing, a load failure, or the
 * timeout.
 */
package com.common.ads;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BaseAdActivity extends FragmentActivity implements AdCallbacks {
    /**
     * Shared by every InterstitialEnd of this activity. Its delayed posts are the interstitial
     * timeouts, and they run on the thread that built the activity.
     */
    private final Handler adHandler = new Handler();

    // runs the callback once: when the shown ad closes, when loading fails, or when the timeout passes before an ad shows
    private class InterstitialEnd implements Runnable {
        final InterstitialCallback callback;
        /**
         * Set by the first run(), so later runs from the timeout or a listener do nothing. For
         * example, a load that fails and a timeout that fires afterwards complete the callback
         * only once.
         */
        boolean ended;

        InterstitialEnd(int timeout, InterstitialCallback callback) {
            this.callback = callback;
            // A timeout of 0 or less posts nothing, so only a close or a load failure ends the
            // interstitial.
            if (timeout > 0) {
                adHandler.postDelayed(this, timeout);
            }
        }

        @Override
        public void run() {
            if (!ended) {
                ended = true;
                // Drops the pending timeout when a listener ends first, so it does not stay queued
                // in the shared handler.
                adHandler.removeCallbacks(this);
                callback.onComplete();
            }
        }
    }

    public void loadAdmobInterstitial(String unitId, int timeout, InterstitialCallback callback) {
        final InterstitialEnd end = new InterstitialEnd(timeout, callback);
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(unitId);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // If the timeout already ran, a late ad is not shown. Otherwise the timeout is
                // cancelled here so it cannot complete the callback while the ad is on screen.
                if (!end.ended) {
                    adHandler.removeCallbacks(end);
                    interstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                end.run();
            }

            @Override
            public void onAdClosed() {
                end.run();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void loadFbInterstitial(String unitId, int timeout, InterstitialCallback callback) {
        final InterstitialEnd end = new InterstitialEnd(timeout, callback);
        final com.facebook.ads.InterstitialAd interstitial = new com.facebook.ads.InterstitialAd(this, unitId);
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Same rule as the AdMob listener: show only if not yet timed out, and cancel the
                // timeout once showing.
                if (!end.ended) {
                    adHandler.removeCallbacks(end);
                    interstitial.show();
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                end.run();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                end.run();
            }
        });
        interstitial.loadAd();
    }

    public void loadAdmobBanner(LinearLayout layout, String unitId, AdSize size) {
        AdView banner = new AdView(this);
        banner.setAdSize(size);
        banner.setAdUnitId(unitId);
        // The view is added before loading, so the layout gains a child even when no ad fills it.
        layout.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    public void loadFbBanner(LinearLayout layout, String unitId, com.facebook.ads.AdSize size) {
        com.facebook.ads.AdView banner = new com.facebook.ads.AdView(this, unitId, size);
        layout.addView(banner);
        banner.loadAd();
    }

    public void loadFbNative(final LinearLayout layout, String unitId) {
        final NativeAd nativeAd = new NativeAd(this, unitId);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Only a loaded ad adds a view; a load error leaves the layout unchanged.
                layout.addView(NativeAdView.render(BaseAdActivity.this, nativeAd));
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }
        });
        nativeAd.loadAd();
    }
}
