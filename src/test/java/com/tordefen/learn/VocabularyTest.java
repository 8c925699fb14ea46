/*
 * Robolectric tests that drive the vocabulary screens by tapping visible text. They check what the
 * menu panel lists at each level, how back navigation retraces the path, and what text-to-speech
 * does when a word is tapped. openAnimals is the shared route into the Hayvanlar word list. The
 * two speech tests differ only in whether English is registered as an available language before
 * the activity starts.
 */
package com.tordefen.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordefen.learn.helpers.WordDatabase;
import com.tordefen.learnenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VocabularyTest extends UiTest {

    static MainFragmentActivity openAnimals() {
        MainFragmentActivity home = startHome();
        // Robolectric does not call onInit on its own, so the test reports a successful engine
        // start through the stored listener.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        tap(screen(home), "Vocabulary");
        tap(screen(home), "Doğa");
        tap(screen(home), "Hayvanlar");
        return home;
    }

    @Test
    public void browsesMenuSubMenuAndWordsAndStepsBack() {
        MainFragmentActivity home = startHome();
        tap(screen(home), "Vocabulary");
        assertEquals(Arrays.asList("Vocabulary", "Doğa", "Nature", "Günlük yaşam", "Daily life", "Sayılar", "Numbers"),
                texts(screen(home)));
        tap(screen(home), "Doğa");
        assertEquals(Arrays.asList("Doğa", "Hayvanlar", "Animals", "Renkler", "Colors"), texts(screen(home)));
        tap(screen(home), "Hayvanlar");
        assertEquals(Arrays.asList("Hayvanlar", "köpek", "dog", "kedi", "cat"), texts(screen(home)).subList(0, 5));

        // twelve words, with the native-ad slot after the tenth
        LinearLayout words = screen(home).findViewById(R.id.panelMenu);
        // Indices 0 to 9 hold word rows, 10 holds the slot, and 11 holds the eleventh word.
        assertEquals(13, words.getChildCount());
        // A row without detail_lang1 is how the ad slot is told apart from a word row.
        assertNull(words.getChildAt(10).findViewById(R.id.detail_lang1));
        assertEquals("ayı", ((TextView) words.getChildAt(11).findViewById(R.id.detail_lang1)).getText());

        // The on-screen back button and then the system back each step up exactly one level.
        screen(home).findViewById(R.id.back).performClick();
        idle();
        assertEquals("Doğa", texts(screen(home)).get(0));
        home.onBackPressed();
        idle();
        assertEquals("Vocabulary", texts(screen(home)).get(0));
    }

    @Test
    public void aMenuOrSubMenuWithoutRowsListsNothing() {
        WordDatabase words = startHome().getContentRepository();
        // For an id with no rows, both lookups give empty lists rather than null.
        assertTrue(words.getSubMenus(99).isEmpty());
        assertTrue(words.getDataItems(99).isEmpty());
    }

    @Test
    public void tappingAWordSpeaksItsSecondLanguage() {
        // With English available, the language check passes, so a tap speaks instead of prompting.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        MainFragmentActivity home = openAnimals();
        tap(screen(home), "kedi");
        // What is spoken is the second-language text, cat, not the tapped kedi.
        assertEquals("cat", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void anUnsupportedLanguageOffersTheSpeechDataInstead() {
        // No language is registered here, so opening the list already shows the not-supported
        // toast.
        MainFragmentActivity home = openAnimals();
        assertEquals(home.getString(R.string.lang_not_support), ShadowToast.getTextOfLatestToast());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        tap(screen(home), "kedi");
        wait(2000);
        // Instead of speaking, the tap leads to a request to install speech data, and the engine
        // captured before the tap stays silent.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(tts).getLastSpokenText());
    }
}
