/*
 * Tests the home screen's settings and link items. Picking the other translation direction in the
 * settings dialog saves the swapped language pair, finishes home and starts it again in the new
 * app language. That swap changes the order of the two word columns and the language spoken. Other
 * apps and Rate open their URLs with view intents.
 */
package com.tordefen.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import com.tordefen.learnenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends UiTest {

    // Settings, then the pick of a direction in the dialog, which must show the current one checked
    static MainFragmentActivity pickDirection(MainFragmentActivity home, int checked, int pick) {
        tap(screen(home), "Settings");
        ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // The whole array must equal the first two entries, so it holds exactly these two
        // directions.
        assertEquals(Arrays.asList(home.getResources().getStringArray(R.array.app1)),
                Arrays.asList(choices.getAdapter().getItem(0).toString(), choices.getAdapter().getItem(1).toString()));
        assertEquals(checked, choices.getCheckedItemPosition());
        // Clicking the row acts as the user's pick; idling then lets home finish and start its
        // successor.
        choices.performItemClick(null, pick, pick);
        idle();
        assertTrue(home.isFinishing());
        return startNext(home, MainFragmentActivity.class);
    }

    @Test
    public void pickingADirectionRestartsHomeInItsLanguage() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("tr"));
        MainFragmentActivity home = pickDirection(startHome(), 0, 1);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // Direction 1 stores the languages swapped: lang1 is 1 and lang2 is 0.
        assertEquals(1, prefs.getInt("lang1", -1));
        assertEquals(0, prefs.getInt("lang2", -1));
        assertEquals("en", home.getResources().getConfiguration().getLocales().get(0).getLanguage());

        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        tap(screen(home), "Vocabulary");
        // After the first text, the first entry now shows its English name before its Turkish one.
        assertEquals(Arrays.asList("Nature", "Doğa"), texts(screen(home)).subList(1, 3));
        tap(screen(home), "Nature");
        tap(screen(home), "Animals");
        tap(screen(home), "dog");
        assertEquals("köpek", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        for (int i = 0; i < 3; i++) {
            // Three backs climb from the word list past Animals and Nature to the home menu.
            home.onBackPressed();
        }
        home = pickDirection(home, 1, 0);
        tap(screen(home), "Vocabulary");
        // Picking direction 0 again puts the Turkish name first.
        assertEquals(Arrays.asList("Doğa", "Nature"), texts(screen(home)).subList(1, 3));
    }

    @Test
    public void otherAppsAndRateOpenTheirLinks() {
        MainFragmentActivity home = startHome();
        tap(screen(home), "Other apps");
        // Started intents are consumed in order, so each one is read right after its tap.
        Intent otherApps = shadowOf(home).getNextStartedActivity();
        tap(screen(home), "Rate");
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, otherApps.getAction());
        assertEquals(home.getString(R.string.otherapps_url), otherApps.getDataString());
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(home.getString(R.string.app_url), rate.getDataString());
    }
}
