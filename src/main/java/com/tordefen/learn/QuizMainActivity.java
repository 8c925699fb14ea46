/*
 * Lists the saved quizzes for the submenu given by the "subMenuID" extra and opens new or existing
 * ones in QuizActivity. On each resume it loads the submenu once and then rebuilds the list by
 * probing quiz files numbered from 1 upward, which also sets quizCount to the highest number
 * found. The new-quiz button raises that count, creates and saves a quiz under the new number and
 * opens it. A saved row's button opens that quiz's file. Rebuilding on every resume lets counts
 * and dates changed in QuizActivity show when the user comes back.
 */
package com.tordefen.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.util.Constants;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.tordefen.learn.helpers.AdHelper;
import com.tordefen.learn.helpers.WordDatabase;
import com.tordefen.learn.model.Entities.SubMenu;
import com.tordefen.learn.model.Progress.LessonProgress;
import com.tordefen.learnenglish.R;

public class QuizMainActivity extends AdHelper{
    private WordDatabase repository;
    int subMenuId;
    SubMenu subMenu = null;
    /**
     * Highest quiz number found on disk; with quizzes 1 to 3 saved it is 3 and the next new quiz
     * becomes number 4.
     */
    int quizCount = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quizmain);
        repository =new WordDatabase(this);

        LinearLayout adsArea = (LinearLayout) findViewById(R.id.adver);
        initBanner(adsArea);
        LinearLayout nativeAds = (LinearLayout) findViewById(R.id.nativeAd);
        initNative(nativeAds);
    }

    void loadSubMenu(){
        // -1 marks a missing extra; subMenu then stays null and no button is wired.
        subMenuId = getIntent().getIntExtra("subMenuID", -1);
        if(subMenuId==-1){
            Log.e(Constants.LOG_TAG, "selectedSubMenu" + subMenuId);
        }
        else{
            subMenu = repository.getSubMenu(subMenuId);
            ((TextView)findViewById(R.id.title)).setText(subMenu.title1);
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitScreen();
                }
            });
            findViewById(R.id.btn_new_quiz).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("NewQuiz").putContentType("Action"));
                    // Raised before creating, so the new file takes the number after the last one
                    // found.
                    quizCount++;
                    String quizFileName = QuizHelper.createQuiz(QuizMainActivity.this, subMenu,repository.getDataItems(subMenu.id), quizCount);
                    startQuiz(quizFileName);
                }
            });
            Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Quiz").putContentType("Page"));

        }
    }

    @Override
    protected void onResume() {
        // Posted so the work runs after onResume returns; the submenu loads only on the first
        // resume, while the list is rebuilt every time.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(subMenu==null){
                    loadSubMenu();
                }
                showQuizPanels();
            }
        });
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    public void exitScreen(){
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }


    void showQuizPanels(){
        LinearLayout quizPanel = (LinearLayout) findViewById(R.id.quiz_panels);
        quizPanel.removeAllViews();

        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // saved quizzes are numbered from 1; stop at the first missing one
        for(int i=1;;i++){
            LessonProgress savedQuiz = QuizHelper.loadQuiz(this, subMenu, i);
            if(savedQuiz!=null) {
                quizCount = i;
                // Copied into a final local so each row's listener opens its own quiz number, not
                // the loop's last value.
                final int quizIndex = i;
                View item_view = vi.inflate(R.layout.saved_quiz_item, null);
                ((TextView) item_view.findViewById(R.id.quiz_name)).setText(getString(R.string.main_quiz_name)+" "+i);
                ((TextView) item_view.findViewById(R.id.true_item_count)).setText(savedQuiz.correctCount+"");
                ((TextView) item_view.findViewById(R.id.false_item_count)).setText(savedQuiz.wrongCount+"");
                ((TextView) item_view.findViewById(R.id.txt_date_created)).setText(savedQuiz.getStartText()+"");
                ((TextView) item_view.findViewById(R.id.txt_date_finished)).setText(savedQuiz.getEndText()+"");
                TextView btnContinue = (TextView) item_view.findViewById(R.id.btn_continue);
                // Rows without an endDate offer to continue and finished ones offer to view; both
                // open the same file.
                if(savedQuiz.endDate==null) {
                    btnContinue.setText(getString(R.string.continueQuiz)+" > ");
                }
                else{
                    btnContinue.setText(getString(R.string.viewQuiz)+" > ");
                }
                btnContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("QuizDetail").putContentType("Page"));
                        String quizFileName = QuizHelper.quizFileName(subMenu, quizIndex);
                        startQuiz(quizFileName);
                    }
                });
                // Inserting at position 0 puts the highest-numbered quiz at the top.
                quizPanel.addView(item_view, 0);
            }
            else{
                break;
            }
        }
    }

    void startQuiz(String quizFileName){
        // The file name is the only data passed; QuizActivity reads the quiz from it.
        Intent i = new Intent(getBaseContext(), QuizActivity.class);
        i.putExtra("quizName", quizFileName);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
