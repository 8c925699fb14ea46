/*
 * Starts crash reporting and analytics, holds a single AdConfig for the app and fills it from
 * Firebase Remote Config. The values first come from the bundled defaults in
 * R.xml.remote_config_defaults, or from previously activated values. They are applied again after
 * a successful fetch is activated, and getAdConfig exposes the object to the rest of the app.
 */
package com.tordefen.learn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;

import com.common.ads.AdApplication;
import com.common.config.AdConfig;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tordefen.learnenglish.R;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends AdApplication {

    FirebaseRemoteConfig firebaseConfig;
    private AdConfig adConfig;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(new Fabric.Builder(this).kits(new Crashlytics(), new Answers()).debuggable(true).build());

        // Must exist before initFirebase, because applyAdConfig writes into it straight away.
        adConfig = new AdConfig();

        initFirebase();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex in attachBaseContext loads the secondary dex files before onCreate
        // and any code in them runs.
        MultiDex.install(this);
    }

    void initFirebase() {
        //Create
        firebaseConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings firebaseConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseConfig.setConfigSettings(firebaseConfigSettings);
        firebaseConfig.setDefaults(R.xml.remote_config_defaults);

        // Applying before the fetch completes means the ad config is already filled from defaults
        // when the first activities read it.
        applyAdConfig();
        fetchRemoteConfig();
    }

    public void fetchRemoteConfig() {
        // initFirebase turns developer mode off, so with those settings the 3600-second expiry is
        // the one used.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // In developer mode, use a lower cache expiration.
        if (firebaseConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 60;
        }

        firebaseConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // A failed fetch leaves the earlier values in place. On success, the
                        // fetched values are activated first so the getters below return them.
                        if (task.isSuccessful()) {
                            firebaseConfig.activateFetched();
                            applyAdConfig();
                        }
                    }
                });
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }
    /**
     * Reads an enable flag for each ad network plus interstitial, banner and native weights,
     * copying each remote key into the matching AdConfig setter.
     */
    void applyAdConfig() {
        getAdConfig().setAdmobEnabled(firebaseConfig.getBoolean("adver_is_admob_enabled"));
        getAdConfig().setFacebookEnabled(firebaseConfig.getBoolean("adver_is_fb_enabled"));

        getAdConfig().setInterstitialAdmobWeight(firebaseConfig.getLong("adver_inter_admob_weight"));
        getAdConfig().setInterstitialFacebookWeight(firebaseConfig.getLong("adver_inter_fb_weight"));

        getAdConfig().setBannerAdmobWeight(firebaseConfig.getLong("adver_banner_admob_weight"));
        getAdConfig().setBannerFacebookWeight(firebaseConfig.getLong("adver_banner_fb_weight"));

        getAdConfig().setNativeAdmobWeight(firebaseConfig.getLong("adver_native_admob_weight"));
        getAdConfig().setNativeFacebookWeight(firebaseConfig.getLong("adver_native_fb_weight"));
    }
}
