/*
 * Checks the launch path. The launcher intent opens the splash under MyApplication, and the splash
 * starts the home screen with its title and five menu items. Within 50 ms the home screen fills
 * its ad slot, and the install's user id appears in a Crashlytics log entry.
 */
package com.tordefen.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.tordefen.learnenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends UiTest {

    @Test
    public void launcherOpensTheHomeScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = start(SplashActivity.class, launch);
        assertTrue(context.getApplicationContext() instanceof MyApplication);

        MainFragmentActivity home = startNext(splash, MainFragmentActivity.class);
        // Title and suffix share one TextView, joined by a line break.
        assertEquals(Arrays.asList(home.getString(R.string.home_title) + "\n" + home.getString(R.string.title_suffix),
                "Vocabulary", "Quiz", "Settings", "Other apps", "Rate"), texts(screen(home)));

        // Advances the clock 50 ms so delayed start-up work, such as adding the ad, has run.
        wait(50);
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.adver)).getChildCount());
        String userId = ((MyApplication) home.getApplication()).getUserId();
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(log -> log.msg.contains(userId)));
    }
}
