/*
 * Shows one saved quiz, named by the "quizName" intent extra, one question at a time, taking
 * prompts and answer choices from the word database and saving progress after every answer.
 * onCreate posts loadQuiz, which reads the quiz and wires the arrow and back buttons. showQuestion
 * may put an interstitial before renderQuestion. renderQuestion draws the current question and
 * sets correctIndex and questionState, which the answer click listener then reads. A correct or
 * wrong answer is scored, saved and given a sound, and then either the next question follows after
 * one second or the screen closes once every question is answered.
 */
package com.tordefen.learn;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.util.Constants;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.tordefen.learn.helpers.AdHelper;
import com.tordefen.learn.helpers.WordDatabase;
import com.tordefen.learn.model.Entities.DataItem;
import com.tordefen.learn.model.Entities.SubMenu;
import com.tordefen.learn.model.Progress.LessonProgress;
import com.tordefen.learn.model.Progress.QuestionProgress;
import com.tordefen.learnenglish.R;

import java.util.Calendar;
import java.util.List;

public class QuizActivity extends AdHelper {
    private WordDatabase repository;
    TextView questionText;
    /**
     * Progress object read from the named file; it stays null until loadQuiz runs, and each change
     * to it is written back through QuizHelper.saveQuiz.
     */
    LessonProgress quiz;
    /**
     * Item index of the question on screen, copied from quiz.answeredIds at questionIndex; it is
     * both the key into quiz.questions and the tag of the right answer row.
     */
    Integer correctIndex;
    QuestionProgress questionState;
    MediaPlayer mediaPlayer;
    /**
     * Position in quiz.answeredIds, not an item index; moveQuestion keeps it between 0 and the
     * list size minus one.
     */
    int questionIndex = 0;
    String quizName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hardware volume keys then adjust the music stream while this screen is up.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.question);
        repository =new WordDatabase(this);

        // Posting defers loadQuiz to a later turn of the main thread, after onCreate has returned
        // and the banner has been set up.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loadQuiz();
            }
        });
        LinearLayout adsArea = (LinearLayout) findViewById(R.id.adver);
        initBanner(adsArea);
    }

    void loadQuiz(){
        questionText = (TextView) findViewById(R.id.question_text);
        quizName = getIntent().getStringExtra("quizName");
        quiz = QuizHelper.readQuiz(this, quizName);
        // A missing or unreadable file only logs; no listeners are wired, so the on-screen arrows
        // and back button do nothing, while the system back key still exits through onBackPressed.
        if(quiz == null){
            Log.i(Constants.LOG_TAG, "quizObj null");
        }
        else {
            showQuestion();
            findViewById(R.id.imgArrowL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveQuestion(true);
                }
            });
            findViewById(R.id.imgArrowR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveQuestion(false);
                }
            });
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitQuiz();
                }
            });
        }
    }

    /**
     * Steps back when left is true, else forward, and redraws only if the index changed; with 10
     * questions, moving right from index 9 or left from 0 does nothing.
     */
    public void moveQuestion(boolean left){
        boolean isMove = false;
        if(left){
            if(questionIndex>0) {
                questionIndex--;
                isMove = true;
            }
        }
        else {
            if(questionIndex<quiz.answeredIds.size()-1) {
                questionIndex++;
                isMove = true;
            }
        }
        if(isMove) showQuestion();
    }

    /**
     * Static, so the count carries over between quiz screens for the life of the process; views
     * 45, 95, 145 and so on draw the question from the interstitial's completion callback instead
     * of directly.
     */
    static public int pageCounter = 0;
    void showQuestion(){
        pageCounter++;
        // an interstitial is shown once every 50 page views before the question
        if(pageCounter%50==45){
            initInterstitial(0, new InterstitialCallback() {
                @Override
                public void onComplete() {
                    renderQuestion();
                }
            });
        }else{
            renderQuestion();
        }
    }

    Handler handler = new Handler();
    /**
     * Auto-advance scheduled one second after a non-final answer; renderQuestion and exitQuiz
     * cancel it, so a manual move or an exit does not cause an extra step.
     */
    Runnable advanceRunnable = new Runnable() {
        @Override
        public void run() {
            moveQuestion(false);
        }
    };

    void renderQuestion(){
        handler.removeCallbacks(advanceRunnable);

        // Arrows hide at the ends: with 4 questions the left one is hidden at index 0 and the
        // right one at index 3.
        if(questionIndex<1){
            findViewById(R.id.imgArrowL).setVisibility(View.INVISIBLE);
        }
        else {
            findViewById(R.id.imgArrowL).setVisibility(View.VISIBLE);
        }
        if(questionIndex>=quiz.answeredIds.size()-1){
            findViewById(R.id.imgArrowR).setVisibility(View.INVISIBLE);
        }
        else {
            findViewById(R.id.imgArrowR).setVisibility(View.VISIBLE);
        }

        SubMenu subMenu = repository.getSubMenu(quiz.subMenuId);
        ((TextView) findViewById(R.id.title)).setText(subMenu.title1);

        // answeredIds, the question keys and history all hold positions in this list, so its order
        // has to match the one used when the quiz was created.
        List<DataItem> items = repository.getDataItems(quiz.subMenuId);
        // If answeredIds is [3, 0, 2, 1] and questionIndex is 1, item 0 is the question: its
        // title1 is the prompt and its title2 is the right answer.
        correctIndex = quiz.answeredIds.get(questionIndex);
        DataItem currentItem = items.get(correctIndex);
        questionState = quiz.questions.get(correctIndex);

        questionText.setText(currentItem.title1);

        LinearLayout answerPanel = (LinearLayout) findViewById(R.id.panelAnswers);
        answerPanel.removeAllViews();

        LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int bottomInPixels = (int)getResources().getDimension(R.dimen.padding_small);
        params.setMargins(0, 0, 0, bottomInPixels);

        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each history entry becomes one answer row showing that item's title2, tagged with its
        // item index so the click listener can compare it with correctIndex.
        for(int i=0; i<questionState.history.size(); i++) {
            Integer historyId = questionState.history.get(i);
            DataItem item = items.get(historyId);
            View item_view = vi.inflate(R.layout.answer_item, null);
            item_view.setLayoutParams(params);
            item_view.setTag(historyId);
            ((TextView) item_view.findViewById(R.id.txtAnswer)).setText(item.title2);
            // An answered question is read-only: it gets no click listener, and only the chosen
            // row is colored, green if it was right and red otherwise, so after a miss the right
            // answer stays unmarked.
            if(questionState.lastIndex!=-1){
                if(questionState.lastIndex.equals(historyId)){
                    if(questionState.lastIndex.equals(correctIndex)){
                        item_view.setBackgroundColor(Color.GREEN);
                    }else{
                        item_view.setBackgroundColor(Color.RED);
                    }
                }
            }
            else{
                item_view.setOnClickListener(answerClickListener);
            }
            answerPanel.addView(item_view);
        }
    }

    View.OnClickListener answerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            // The guard keeps a second tap from counting the same question twice.
            if(questionState.lastIndex==-1) {
                Integer tag = (Integer) view.getTag();
                if (correctIndex.equals(tag)) {
                    view.setBackgroundColor(Color.GREEN);
                    playAnswerSound(true);
                    quiz.correctCount++;
                } else {
                    view.setBackgroundColor(Color.RED);
                    playAnswerSound(false);
                    quiz.wrongCount++;
                }
                questionState.lastIndex = tag;
                // Each question counts once, so the totals reaching the question count mean the
                // last one was just answered; with 4 questions the fourth answer sets endDate.
                if(quiz.correctCount + quiz.wrongCount>=quiz.answeredIds.size()){
                    quiz.endDate = Calendar.getInstance().getTime();
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("FinishQuiz").putContentType("Action"));
                }
                // Saving comes after endDate is set and before exiting, so the list screen sees
                // the finished state when it reloads.
                QuizHelper.saveQuiz(QuizActivity.this, quiz, quizName);
                if(quiz.endDate != null) {
                    Toast.makeText(QuizActivity.this, R.string.quizCompleted, Toast.LENGTH_LONG).show();
                    exitQuiz();
                }
                else{
                    // Cancelling first leaves at most one advance pending.
                    handler.removeCallbacks(advanceRunnable);
                    handler.postDelayed(advanceRunnable, 1000);
                }

            }
        }
    };

    void playAnswerSound(boolean isCorrect){
        try {
            // Stops and frees the previous sound first, so quick answers do not leave players
            // behind.
            releaseMediaPlayer();

            mediaPlayer = new MediaPlayer();
            // The boolean is joined into the asset name, giving drawable/true.mp3 or
            // drawable/false.mp3.
            AssetFileDescriptor afd = getAssets().openFd("drawable/"+isCorrect+".mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                }
            });
            mediaPlayer.prepare();
            afd.close();

            mediaPlayer.start();
        } catch (Exception ex) {
            Log.e(Constants.LOG_TAG, "Couldn't setup MediaPlayer", ex);
            // Cleared on any failure, so releaseMediaPlayer skips a half-built player.
            mediaPlayer = null;
        }
    }
    void releaseMediaPlayer(){
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        exitQuiz();
    }

    @Override
    protected void onDestroy() {
        releaseMediaPlayer();
        super.onDestroy();
    }

    public void exitQuiz(){
        // Removing the pending advance keeps it from running moveQuestion after finish.
        handler.removeCallbacks(advanceRunnable);
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
