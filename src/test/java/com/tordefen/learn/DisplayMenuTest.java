package com.tordefen.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.tordefen.learn.helpers.WordDatabase;
import com.tordefen.learnenglish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DisplayMenuTest extends UiTest {

    @Before
    public void newProcess() {
        // the word columns and the speech language as a new process starts them
        WordDatabase.column1Suffix = 1;
        WordDatabase.column2Suffix = 2;
        WordDatabase.spanishLocale = new Locale("es", "ES");
    }

    static String title(DisplayMenu menu) {
        return ((TextView) menu.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void browsesInOneScreenSpeaksAWordAndStepsBack() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        MainActivity main = start(MainActivity.class, null);
        tap(main, "Vocabulary");
        DisplayMenu menu = startNext(main, DisplayMenu.class);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Vocabulary", title(menu));

        tap(menu, "Nature");
        assertEquals("Nature", title(menu));
        assertTrue(texts(menu.findViewById(R.id.panelSubMenu)).containsAll(java.util.Arrays.asList("Animals", "Tiere")));
        tap(menu, "Animals");
        assertEquals("Animals", title(menu));
        tap(menu, "cat");
        assertEquals("Katze", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        menu.onBackPressed();
        assertEquals("Nature", title(menu));
        menu.findViewById(R.id.back).performClick();
        assertEquals("Vocabulary", title(menu));
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void inQuizModeASubMenuOpensItsQuizzes() {
        MainActivity main = start(MainActivity.class, null);
        tap(main, "Quiz");
        DisplayMenu menu = startNext(main, DisplayMenu.class);
        assertEquals("Quiz", title(menu));
        tap(menu, "Nature");
        tap(menu, "Colors");
        QuizMainActivity quizzes = startNext(menu, QuizMainActivity.class);
        assertEquals("Colors", ((TextView) quizzes.findViewById(R.id.title)).getText());
    }
}
