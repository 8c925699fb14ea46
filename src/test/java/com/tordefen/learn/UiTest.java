/*
 * Helpers that use screens the way a user does under Robolectric's main looper: starting an
 * activity or the one another activity asked for, finding shown texts, tapping them and reading
 * texts back. Each start and tap idles the looper afterwards, so work posted by the action has run
 * before a test asserts.
 */
package com.tordefen.learn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordefen.learnenglish.R;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// what the tests do as a user: start screens, tap what shows a text, read what is shown
abstract class UiTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock by millis, running each delayed task that falls due by then.
     */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Consumes the oldest started intent. A wrong target class fails the test, and a missing
        // intent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static MainFragmentActivity startHome() {
        return start(MainFragmentActivity.class, null);
    }

    // the view of the fragment that the home screen shows
    static View screen(MainFragmentActivity home) {
        // Throws a NullPointerException when no fragment is in fragment_container.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects texts depth first in child order; a hidden view adds nothing, and neither do
        // its children.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static TextView find(View view, String text) {
        // Matches the exact text and returns the first shown match in depth-first order, or null.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // taps the shown text where a user would: on the nearest view that takes the click
    static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs to the nearest ancestor with a click listener, for example from a label inside a
        // clickable row up to the row. If the text is not found, view is null and this throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }
}
