/*
 * Holds on/off switches and weights for AdMob and Facebook ads, and decides whether it is AdMob's
 * turn for an interstitial or a banner. The turn checks read the public counters as the number of
 * ads each network has shown so far. They compare those counts with the weights, so the shows
 * follow the weight ratio over time.
 */
package com.common.config;

public class AdConfig {
    public int admobInterCount = 0;
    public int fbInterCount = 0;
    public int admobBannerCount = 0;
    public int fbBannerCount = 0;

    private boolean admobEnabled;
    private boolean fbEnabled;
    private long admobInterWeight;
    private long fbInterWeight;
    private long admobBannerWeight;
    private long fbBannerWeight;
    private long admobNativeWeight;
    private long fbNativeWeight;

    public boolean isAdmobEnabled() {
        return admobEnabled;
    }

    public void setAdmobEnabled(boolean admobEnabled) {
        this.admobEnabled = admobEnabled;
    }

    public boolean isFbEnabled() {
        return fbEnabled;
    }

    public void setFacebookEnabled(boolean fbEnabled) {
        this.fbEnabled = fbEnabled;
    }

    public long getAdmobInterWeight() {
        return admobInterWeight;
    }

    public void setInterstitialAdmobWeight(long weight) {
        admobInterWeight = weight;
    }

    public long getFbInterWeight() {
        return fbInterWeight;
    }

    public void setInterstitialFacebookWeight(long weight) {
        fbInterWeight = weight;
    }

    public long getAdmobBannerWeight() {
        return admobBannerWeight;
    }

    public void setBannerAdmobWeight(long weight) {
        admobBannerWeight = weight;
    }

    public long getFbBannerWeight() {
        return fbBannerWeight;
    }

    public void setBannerFacebookWeight(long weight) {
        fbBannerWeight = weight;
    }

    public void setNativeAdmobWeight(long weight) {
        admobNativeWeight = weight;
    }

    public long getFbNativeWeight() {
        return fbNativeWeight;
    }

    public void setNativeFacebookWeight(long weight) {
        fbNativeWeight = weight;
    }

    public boolean shouldShowAdmobInter() {
        return isAdmobTurn(admobInterCount, fbInterCount, admobInterWeight, fbInterWeight);
    }

    public boolean shouldShowAdmobBanner() {
        return isAdmobTurn(admobBannerCount, fbBannerCount, admobBannerWeight, fbBannerWeight);
    }

    // AdMob's turn while its share of the ads shown so far is not above its share of the weights
    static boolean isAdmobTurn(int admobCount, int fbCount, long admobWeight, long fbWeight) {
        // Cross-multiplying avoids dividing by zero, and the int counts widen to long. For
        // example, with weights 3 and 1 and counts 2 and 0, the check is 2*4=8 <= 3*2=6, which is
        // false, so it is Facebook's turn. At counts 3 and 1 it is 12 <= 12, so it is AdMob's
        // turn. With no ads shown yet, 0 <= 0 gives AdMob the first ad. If both weights are zero,
        // the check is always true.
        return admobCount * (admobWeight + fbWeight) <= admobWeight * (admobCount + fbCount);
    }
}
