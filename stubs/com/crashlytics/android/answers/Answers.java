/* Stand-in for Fabric Answers: there is no analytics service here; events go to Logcat. */
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logContentView(ContentViewEvent event) {
        Log.i("Answers", "content view " + event.attributes);
    }
}
