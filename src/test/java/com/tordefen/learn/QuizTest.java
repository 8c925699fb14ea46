/*
 * Drives the colors lesson's quiz flow end to end: a new quiz, answers with colour feedback,
 * stepping with the arrows, finishing, the saved list and continuing a quiz. COLORS maps each of
 * the five question words to its right answer, which lets the tests choose right and wrong taps.
 * Other tests build quizzes directly through QuizHelper and WordDatabase to check the stored
 * questions and how the saved list is read back. The QuizMainActivity controller is kept so a
 * pause and resume can show the list again.
 */
package com.tordefen.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.base.common.util.Constants;
import com.tordefen.learn.helpers.WordDatabase;
import com.tordefen.learn.model.Entities;
import com.tordefen.learn.model.Progress.LessonProgress;
import com.tordefen.learnenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends UiTest {
    /**
     * Five entries, so a full quiz on this lesson has five questions.
     */
    static final Map<String, String> COLORS =
            Map.of("kırmızı", "red", "mavi", "blue", "yeşil", "green", "sarı", "yellow", "siyah", "black");

    static List<String> answers(QuizActivity quiz) {
        return texts(quiz.findViewById(R.id.panelAnswers));
    }

    static int color(QuizActivity quiz, String answer) {
        View item = find(quiz.findViewById(R.id.panelAnswers), answer);
        // Returns 0 for no background; any background that is set must be a ColorDrawable, or the
        // cast fails.
        return item.getBackground() == null ? 0 : ((ColorDrawable) item.getBackground()).getColor();
    }

    // Home > Quiz > Doğa > Renkler
    static ActivityController<QuizMainActivity> openColorQuizzes() {
        MainFragmentActivity home = startHome();
        tap(screen(home), "Quiz");
        tap(screen(home), "Doğa");
        tap(screen(home), "Renkler");
        // Returns the controller rather than the activity so tests can pause and resume the list
        // screen.
        ActivityController<QuizMainActivity> controller =
                Robolectric.buildActivity(QuizMainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    @Test
    public void newQuizIsAnsweredFinishedAndListedAndAnUnfinishedOneContinues() {
        // Gives every sound source empty media info so the MediaPlayer can be set up. The final
        // assertion checks that no setup failure was logged.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<QuizMainActivity> controller = openColorQuizzes();
        QuizMainActivity quizzes = controller.get();
        assertEquals("Renkler", text(quizzes, R.id.title));
        // No quiz is saved yet, so there are no panels.
        assertEquals(0, ((LinearLayout) quizzes.findViewById(R.id.quiz_panels)).getChildCount());

        tap(quizzes, quizzes.getString(R.string.new_quiz));
        QuizActivity quiz = startNext(quizzes, QuizActivity.class);
        String first = text(quiz, R.id.question_text);
        String right = COLORS.get(first);
        // Four distinct answers, all drawn from the lesson, one of them right.
        assertEquals(4, new HashSet<>(answers(quiz)).size());
        assertTrue(COLORS.values().containsAll(answers(quiz)) && answers(quiz).contains(right));

        tap(quiz, right);
        assertEquals(Color.GREEN, color(quiz, right));
        String wrong = answers(quiz).stream().filter(a -> !a.equals(right)).findFirst().get();
        // Once a question is answered, another tap neither colours that answer nor moves to the
        // next question.
        tap(quiz, wrong);
        assertEquals(0, color(quiz, wrong));
        assertEquals(first, text(quiz, R.id.question_text));
        // The next question appears only after a delay; advancing one second is enough here.
        wait(1000);
        String second = text(quiz, R.id.question_text);
        String wrongAnswer = answers(quiz).stream().filter(a -> !a.equals(COLORS.get(second))).findFirst().get();
        tap(quiz, wrongAnswer);
        // A wrong first answer is marked red.
        assertEquals(Color.RED, color(quiz, wrongAnswer));

        // the arrows step back to the answer given and forth again
        quiz.findViewById(R.id.imgArrowL).performClick();
        assertEquals(first, text(quiz, R.id.question_text));
        assertEquals(Color.GREEN, color(quiz, right));
        quiz.findViewById(R.id.imgArrowR).performClick();
        assertEquals(second, text(quiz, R.id.question_text));
        // Starts at 2 because two questions are already answered. Each arrow step reaches one of
        // the remaining three, which is then answered right, and the fifth answer finishes the
        // quiz.
        for (int i = 2; i < COLORS.size(); i++) {
            quiz.findViewById(R.id.imgArrowR).performClick();
            tap(quiz, COLORS.get(text(quiz, R.id.question_text)));
        }
        assertEquals(quiz.getString(R.string.quizCompleted), ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.isFinishing());

        // a second quiz, left after one answer
        controller.pause().resume();
        idle();
        tap(quizzes, quizzes.getString(R.string.new_quiz));
        quiz = startNext(quizzes, QuizActivity.class);
        String answered = COLORS.get(text(quiz, R.id.question_text));
        tap(quiz, answered);
        quiz.onBackPressed();
        controller.pause().resume();
        idle();

        LinearLayout panels = quizzes.findViewById(R.id.quiz_panels);
        List<String> unfinished = texts(panels.getChildAt(0));
        List<String> finished = texts(panels.getChildAt(1));
        // The newest quiz is listed first: Quiz 2 so far has 1 right and 0 wrong.
        assertEquals(Arrays.asList("Quiz 2", "1", "0"), unfinished.subList(0, 3));
        assertEquals("", unfinished.get(4));
        assertEquals("Continue > ", unfinished.get(5));
        // Quiz 1 ended at 4 right and 1 wrong, because only the second question got a wrong first
        // answer.
        assertEquals(Arrays.asList("Quiz 1", "4", "1"), finished.subList(0, 3));
        assertTrue(!finished.get(3).isEmpty() && !finished.get(4).isEmpty());
        assertEquals("View > ", finished.get(5));

        tap(panels.getChildAt(0), "Continue > ");
        quiz = startNext(quizzes, QuizActivity.class);
        // Continuing restores the answer already given, still marked green.
        assertEquals(Color.GREEN, color(quiz, answered));
        assertTrue(soundFailures().isEmpty());
    }

    /**
     * Each failed MediaPlayer setup logs one entry under the app's log tag starting with this
     * text.
     */
    static List<ShadowLog.LogItem> soundFailures() {
        return ShadowLog.getLogsForTag(Constants.LOG_TAG).stream()
                .filter(log -> log.msg.startsWith("Couldn't setup MediaPlayer")).collect(Collectors.toList());
    }

    @Test
    public void answeringEndsTheSameWayWhenTheSoundCannotBePlayed() {
        QuizMainActivity quizzes = openColorQuizzes().get();
        tap(quizzes, quizzes.getString(R.string.new_quiz));
        QuizActivity quiz = startNext(quizzes, QuizActivity.class);
        for (int i = 0; i < COLORS.size(); i++) {
            tap(quiz, COLORS.get(text(quiz, R.id.question_text)));
            wait(1000);
        }
        // One failure per answer, five in all.
        assertEquals(COLORS.size(), soundFailures().size());
        assertEquals(quiz.getString(R.string.quizCompleted), ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void everyQuestionHasFourDistinctAnswersHoldingTheRightOne() throws Exception {
        QuizMainActivity quizzes = openColorQuizzes().get();
        WordDatabase words = new WordDatabase(quizzes);
        Entities.SubMenu colors = words.getSubMenu(2);
        // Builds quiz number 1 from all five colour items, then reads its stored progress back
        // under the returned name.
        String name = QuizHelper.createQuiz(quizzes, colors, words.getDataItems(2), 1);
        LessonProgress quiz = QuizHelper.readQuiz(quizzes, name);
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4)), new HashSet<>(quiz.answeredIds));
        for (int question : quiz.answeredIds) {
            // A question's history holds the ids offered as its answers.
            List<Integer> answers = quiz.questions.get(question).history;
            assertEquals(4, new HashSet<>(answers).size());
            // Each question offers its own id and three others, all within the ids 0 to 4 of the
            // five items.
            assertTrue(answers.contains(question) && answers.stream().allMatch(a -> a >= 0 && a < 5));
        }

        // a lesson of two words offers both as the answers
        List<Entities.DataItem> two = words.getDataItems(2).subList(0, 2);
        // Runs with a 10-second limit so a createQuiz that never returns fails the test instead of
        // hanging it.
        name = CompletableFuture.supplyAsync(() -> QuizHelper.createQuiz(quizzes, colors, two, 2)).get(10, TimeUnit.SECONDS);
        quiz = QuizHelper.readQuiz(quizzes, name);
        // With only two words, each question offers just those two.
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), new HashSet<>(quiz.questions.get(0).history));
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), new HashSet<>(quiz.questions.get(1).history));
    }

    @Test
    public void theSavedListStopsAtTheFirstMissingQuiz() {
        ActivityController<QuizMainActivity> controller = openColorQuizzes();
        QuizMainActivity quizzes = controller.get();
        WordDatabase words = new WordDatabase(quizzes);
        Entities.SubMenu colors = words.getSubMenu(2);
        QuizHelper.createQuiz(quizzes, colors, words.getDataItems(2), 1);
        QuizHelper.createQuiz(quizzes, colors, words.getDataItems(2), 3);
        // Quiz number 2 was never created.
        assertNull(QuizHelper.loadQuiz(quizzes, colors, 2));
        controller.pause().resume();
        idle();
        LinearLayout panels = quizzes.findViewById(R.id.quiz_panels);
        // Quiz 3 exists but is not listed, because reading stops at the first missing number.
        assertEquals(1, panels.getChildCount());
        assertEquals("Quiz 1", texts(panels.getChildAt(0)).get(0));
    }
}
