/*
 * Serializable records for quiz progress: one LessonProgress per lesson, holding answer tallies,
 * start and end times, per-question state keyed by an Integer id, and the ids answered so far.
 */
package com.tordefen.learn.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Progress {
    public static class LessonProgress implements Serializable {
        public Integer id;
        public Integer subMenuId;
        /**
         * Tallies start at 0 so they can be incremented without null checks.
         */
        public Integer correctCount = 0;
        public Integer wrongCount = 0;
        public Integer skippedCount = 0;
        public Date startDate;
        public Date endDate;
        public HashMap<Integer, QuestionProgress> questions = new HashMap<>();
        public List<Integer> answeredIds = new ArrayList<>();

        public String getStartText() {
            if(startDate==null)
                return "";
            // Creates a new formatter on each call, using the default locale and time zone; a null
            // date yields an empty string.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return formatter.format(startDate);
        }
        public String getEndText() {
            if(endDate==null)
                return "";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return formatter.format(endDate);
        }
    }

    public static class QuestionProgress implements Serializable {
        /**
         * Starts at -1, before any valid list index.
         */
        public Integer lastIndex = -1;
        public List<Integer> history = new ArrayList<>();
    }
}
