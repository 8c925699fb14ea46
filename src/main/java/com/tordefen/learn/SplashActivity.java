/*
 * Shows a splash layout, opens the main screen from the interstitial's completion callback, and
 * tags crash reports with the user id taken from the application object.
 */
package com.tordefen.learn;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.base.common.util.Constants;
import com.crashlytics.android.Crashlytics;
import com.tordefen.learn.helpers.AdHelper;
import com.tordefen.learnenglish.R;

public class SplashActivity extends AdHelper {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initInterstitial(5000, new InterstitialCallback() {
            @Override
            public void onComplete() {
                openMainActivity();
            }
        });
        String userId = ((MyApplication) getApplication()).getUserId();
        Log.i(Constants.LOG_TAG, "userId: "+userId);
        Crashlytics.setUserIdentifier(userId);
    }

    /**
     * Starts the main screen without finishing this activity.
     */
    public void openMainActivity(){
        Intent mainPage = new Intent(this, MainFragmentActivity.class);
        startActivity(mainPage);
    }
}
