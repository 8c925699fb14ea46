/*
 * Robolectric tests of how MainActivity splits interstitial, banner and native ad requests between
 * AdMob and Facebook according to the app's AdConfig. Requests are counted from log entries and
 * banners from the views added to a layout. Interstitial endings are counted through the
 * completion callback.
 */
package com.tordefen.learn;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.common.config.AdConfig;
import com.tordefen.learnenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest extends UiTest {
    /**
     * Incremented by each interstitial callback. JUnit makes a new instance for every test, so
     * each test starts from 0.
     */
    int completed;

    // the ad requests that reached a network: its stand-in logs each one
    static long requests(String tag, String unitId) {
        // An entry counts when its message ends with a space followed by the unit id.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.endsWith(" " + unitId)).count();
    }

    /**
     * Counts only the layout's direct children that are instances of the given type.
     */
    static long count(LinearLayout layout, Class<?> type) {
        long count = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            count += type.isInstance(layout.getChildAt(i)) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void bothNetworksOnShareByTheWeightsOfTheDefaults() {
        MainActivity activity = start(MainActivity.class, null);
        AdConfig config = activity.getApp().getAdConfig();
        LinearLayout layout = new LinearLayout(activity);
        for (int i = 0; i < 10; i++) {
            activity.initInterstitial(5000, () -> completed++);
            activity.initBanner(layout);
        }
        // Ten rounds split 6 to 4 for interstitials but 7 to 3 for banners, so the two kinds are
        // counted apart.
        assertEquals(6, config.admobInterCount);
        assertEquals(4, config.fbInterCount);
        assertEquals(7, count(layout, com.google.android.gms.ads.AdView.class));
        assertEquals(3, count(layout, com.facebook.ads.AdView.class));

        // no fill ends each interstitial once, and its timeout later changes nothing
        idle();
        assertEquals(10, completed);
        wait(6000);
        assertEquals(10, completed);

        // A single native call gives exactly one Facebook request, for the native unit.
        activity.initNative(layout);
        assertEquals(1, requests("FacebookAds", activity.getString(R.string.fb_ad_native)));
    }

    @Test
    public void withOneNetworkOffAllGoToTheOther() {
        MainActivity activity = start(MainActivity.class, null);
        LinearLayout layout = new LinearLayout(activity);
        activity.getApp().getAdConfig().setAdmobEnabled(false);
        for (int i = 0; i < 3; i++) {
            // A timeout of 0 posts no timeout, so each of these completes only through its load
            // failure once the looper idles.
            activity.initInterstitial(0, () -> completed++);
            activity.initBanner(layout);
        }
        assertEquals(3, requests("FacebookAds", activity.getString(R.string.fb_ad_inter)));
        assertEquals(3, count(layout, com.facebook.ads.AdView.class));

        activity.getApp().getAdConfig().setAdmobEnabled(true);
        activity.getApp().getAdConfig().setFacebookEnabled(false);
        for (int i = 0; i < 3; i++) {
            activity.initInterstitial(0, () -> completed++);
            activity.initBanner(layout);
            activity.initNative(layout);
        }
        assertEquals(3, requests("Ads", activity.getString(R.string.admob_ad_inter)));
        assertEquals(3, count(layout, com.google.android.gms.ads.AdView.class));
        // natives go to Facebook only: with it off, no request beyond the six above
        assertEquals(6, ShadowLog.getLogsForTag("FacebookAds").size());
        idle();
        // Three interstitials with AdMob off plus three with Facebook off, none filled, give six
        // completions.
        assertEquals(6, completed);
    }
}
