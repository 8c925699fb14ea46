/*
 * Builds a new quiz from one submenu's item list, saves it through FileStore under a name made
 * from the menu, the submenu and the quiz number, and reads saved quizzes back. Each question is
 * keyed by its item's position, and both its answer choices and the order in which questions are
 * asked are shuffled at random.
 */
package com.tordefen.learn;

import android.app.Activity;

import com.base.common.util.FileStore;
import com.tordefen.learn.model.Entities.DataItem;
import com.tordefen.learn.model.Entities.SubMenu;
import com.tordefen.learn.model.Progress.LessonProgress;
import com.tordefen.learn.model.Progress.QuestionProgress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class QuizHelper {
    static String translateApiUrl = "https://translate.yandex.net/api/v1.5/tr.json/translate?";

    public static String createQuiz(Activity ctx, SubMenu subMenu, List<DataItem> items, int quizCount){
        List<Integer> questionOrder = new ArrayList<>();
        for(int i=0;i<items.size();i++) questionOrder.add(i);

        LessonProgress quiz = new LessonProgress();
        quiz.id = subMenu.menuId;
        quiz.subMenuId = subMenu.id;
        quiz.startDate = Calendar.getInstance().getTime();
        quiz.questions = new HashMap<>();
        for(int j=0;j<items.size();j++) {
            QuestionProgress qprogress = new QuestionProgress();
            List<Integer> history = new ArrayList<>();
            // The right answer is the item itself, so choices are item positions and each
            // question's key equals its right choice.
            history.add(j);
            // add three distinct random wrong answers to the correct one, or as many as the other items give
            int i=0;
            // With 2 items only one wrong answer is added and with 1 item none; the size check
            // keeps the loop from waiting for distinct values that cannot exist.
            while (i<3 && i<items.size()-1){
                int r = new Random().nextInt(items.size());
                if(!history.contains(r)) {
                    history.add(r);
                    i++;
                }
            }
            Collections.shuffle(history);
            qprogress.history = history;
            quiz.questions.put(j, qprogress);
        }
        Collections.shuffle(questionOrder);
        quiz.answeredIds = questionOrder;
        // Callers pass the returned string to QuizActivity as the quiz name.
        return saveQuiz(ctx, quiz, quizFileName(subMenu, quizCount));
    }

    public static String quizFileName(SubMenu subMenu, int quizCount){
        // Menu 3, submenu 7 and quiz 2 give 3_7_2.dat.
        return subMenu.menuId+"_"+subMenu.id+"_"+quizCount+".dat";
    }

    public static String saveQuiz(Activity ctx, LessonProgress quiz, String quizName){
        return FileStore.save(ctx, quizName, quiz);
    }

    public static LessonProgress loadQuiz(Activity ctx, SubMenu subMenu, int quizCount){
        return (LessonProgress) FileStore.load(ctx, quizFileName(subMenu, quizCount));
    }

    public static LessonProgress readQuiz(Activity ctx, String quizfileName){
        return (LessonProgress) FileStore.load(ctx, quizfileName);
    }

}
