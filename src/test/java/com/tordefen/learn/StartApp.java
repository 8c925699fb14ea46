/*
 * Follows the app's real start-up path without asserting anything. It resolves the launcher intent
 * and builds that activity, then advances the main looper in 100 ms steps until the activity
 * starts another one, and builds that next screen too. The shown texts of the second window are
 * printed depth first, and its decor view is drawn into a bitmap saved as PNG.
 */
package com.tordefen.learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a launcher does, under Robolectric: the manifest's LAUNCHER activity first,
 * then the screen it opens; prints what the home screen holds and draws it to target/home.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launch);
        System.out.println("Started " + splash.getClass().getSimpleName());

        Intent next = null;
        // Allows up to 100 steps; if nothing starts within 10 seconds, next stays null and open
        // fails on it.
        for (int waited = 0; next == null && waited < 10_000; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity home = open(next);
        System.out.println("Opened " + home.getClass().getSimpleName() + ", which shows:");
        View root = home.getWindow().getDecorView();
        print(root);

        // Native graphics mode is what makes this draw real pixels. The size is that of the decor
        // view as laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/home.png");
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted during setup before the caller looks at the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            // Line breaks become " / " so each text prints on one line.
            System.out.println("  [" + ((TextView) view).getText().toString().replace("\n", " / ") + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
