/*
 * Walks the DisplayMenu screens of the word lessons. In Vocabulary mode the menu levels change in
 * place within one activity, a tapped word is spoken through text-to-speech, and back steps up one
 * level. In Quiz mode, picking a submenu starts QuizMainActivity for that submenu.
 */
package com.tordefen.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.tordefen.learn.helpers.WordDatabase;
import com.tordefen.learnenglish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DisplayMenuTest extends UiTest {

    /**
     * These fields are static, so without this reset a value left by an earlier test in the same
     * sandbox could carry over.
     */
    @Before
    public void newProcess() {
        // the word columns and the speech language as a new process starts them
        WordDatabase.column1Suffix = 1;
        WordDatabase.column2Suffix = 2;
        WordDatabase.speechLocale = new Locale("es", "ES");
    }

    @Test
    public void browsesInOneScreenSpeaksAWordAndStepsBack() {
        // Registered before the activity creates its TextToSpeech; onInit(SUCCESS) is then
        // delivered by hand so the activity treats the engine as ready.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        MainActivity main = start(MainActivity.class, null);
        tap(main, "Vocabulary");
        DisplayMenu menu = startNext(main, DisplayMenu.class);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Vocabulary", text(menu, R.id.title));

        tap(menu, "Nature");
        assertEquals("Nature", text(menu, R.id.title));
        // The submenu panel shows each entry in both word columns.
        assertTrue(texts(menu.findViewById(R.id.panelSubMenu)).containsAll(Arrays.asList("Animals", "Tiere")));
        tap(menu, "Animals");
        assertEquals("Animals", text(menu, R.id.title));
        tap(menu, "cat");
        // The tapped word is spoken in its other column's form.
        assertEquals("Katze", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        menu.onBackPressed();
        assertEquals("Nature", text(menu, R.id.title));
        menu.findViewById(R.id.back).performClick();
        assertEquals("Vocabulary", text(menu, R.id.title));
        menu.onBackPressed();
        // Back at the top level finishes the activity instead of changing the title.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void inQuizModeASubMenuOpensItsQuizzes() {
        MainActivity main = start(MainActivity.class, null);
        tap(main, "Quiz");
        DisplayMenu menu = startNext(main, DisplayMenu.class);
        assertEquals("Quiz", text(menu, R.id.title));
        tap(menu, "Nature");
        tap(menu, "Colors");
        QuizMainActivity quizzes = startNext(menu, QuizMainActivity.class);
        assertEquals("Colors", text(quizzes, R.id.title));
    }
}
