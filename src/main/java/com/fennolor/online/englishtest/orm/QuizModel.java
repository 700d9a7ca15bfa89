/*
 * Reads quizzes from the quiz table, either as lists for browsing or as one fully loaded quiz, and
 * writes back attempt statistics after a result. getQuiz joins subject, level and topic to get
 * display names, then calls SectionModel.getSectionList, which calls QuestionModel.getQuestionList
 * for each section, so one call loads the whole quiz tree. updateQuizAfterGetResult starts from
 * the counts held in the Quiz passed in, so that object should come from a read of the table to
 * match the stored values.
 */
package com.fennolor.online.englishtest.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.fennolor.online.englishtest.classes.Quiz;
import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.classes.Section;
import com.fennolor.online.englishtest.helper.MySQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class QuizModel extends MySQLiteHelper {

    /**
     * Passed to SectionModel in getQuiz so the nested models use the caller's Context.
     */
    private Context mContext;

    public QuizModel(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    /**
     * Opens and then closes the database without running a query, so only the helper's open step
     * has an effect.
     */
    public void touchDb() {
        this.dbOpenRead();
        this.dbClose();
    }

    /**
     * offset and length go into SQLite's LIMIT offset,length form. For example, offset 20 and
     * length 10 return rows 21 to 30 in title order. A subjectID of 0 or less drops the filter and
     * pages over all quizzes.
     */
    public ArrayList<Quiz> getQuizList(int offset, int length, int subjectID) {
        String where = "";
        if (subjectID > 0) {
            where = " WHERE subject_id = " + subjectID + " ";
        }
        ArrayList<Quiz> result = new ArrayList<>();
        String sqlQuery = "SELECT * FROM quiz" + where + " ORDER BY title ASC LIMIT " + offset + "," + length;
        this.dbOpenRead();
        Cursor cursor = this.db.rawQuery(sqlQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    Quiz quiz = new Quiz();
                    quiz.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    quiz.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    // In list rows, subject, topic and level hold the raw subject_id, topic_id and
                    // type values as strings, not the names that getQuiz reads from the joined
                    // tables.
                    quiz.setSubject(cursor.getString(cursor.getColumnIndex("subject_id")));
                    quiz.setTopic(cursor.getString(cursor.getColumnIndex("topic_id")));
                    quiz.setLevel(cursor.getString(cursor.getColumnIndex("type")));
                    quiz.setCount_question(cursor.getInt(cursor.getColumnIndex("count_question")));
                    quiz.setCount_answered(cursor.getInt(cursor.getColumnIndex("count_answered")));
                    quiz.setHighest_score(cursor.getInt(cursor.getColumnIndex("highest_score")));
                    result.add(quiz);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            Log.e("SQLIte exception", e.getMessage());
        } finally {
            cursor.close();
        }
        this.dbClose();
        return result;
    }

    /**
     * Unlike getQuizList, ORDER BY is added only inside the topic filter. A topic_id of 0 or less
     * therefore returns every quiz, with no stated order and no paging.
     */
    public List<Quiz> getQuizListByTopicID(int topic_id) {
        String where = "";
        if (topic_id > 0) {
            where = " WHERE topic_id = " + topic_id + " ORDER BY title ASC";
        }
        List<Quiz> result = new ArrayList<>();
        String sqlQuery = "SELECT * FROM quiz" + where;
        this.dbOpenRead();
        Cursor cursor = this.db.rawQuery(sqlQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    Quiz quiz = new Quiz();
                    quiz.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    quiz.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    quiz.setSubject(cursor.getString(cursor.getColumnIndex("subject_id")));
                    quiz.setTopic(cursor.getString(cursor.getColumnIndex("topic_id")));
                    quiz.setLevel(cursor.getString(cursor.getColumnIndex("type")));
                    quiz.setCount_question(cursor.getInt(cursor.getColumnIndex("count_question")));
                    quiz.setCount_answered(cursor.getInt(cursor.getColumnIndex("count_answered")));
                    quiz.setHighest_score(cursor.getInt(cursor.getColumnIndex("highest_score")));
                    result.add(quiz);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            Log.e("SQLIte exception", e.getMessage());
        } finally {
            cursor.close();
        }
        this.dbClose();
        return result;
    }

    /**
     * Always returns a Quiz carrying quizId. If no row matches, only the id is set and the
     * sections stay as the Quiz constructor leaves them.
     */
    public Quiz getQuiz(int quizId) {
        this.dbOpenRead();
        // The LEFT JOINs keep the quiz row even when its subject, level or topic row is missing;
        // those name columns then come back null. The level is found through the subject's
        // level_id, not through the quiz row.
        String sqlQuery = "SELECT q.*, s.subject, t.topic, l.level, s.level_id "
                + "FROM quiz q "
                + "LEFT JOIN subject s ON q.subject_id=s.id "
                + "LEFT JOIN level l ON s.level_id=l.id "
                + "LEFT JOIN topic t ON q.topic_id=t.id "
                + "WHERE q.id = "
                + String.valueOf(quizId);
        Cursor cursor = this.db.rawQuery(sqlQuery, null);
        Quiz quiz = new Quiz(quizId);
        SectionModel sectionModel = new SectionModel(mContext);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                quiz.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                quiz.setSubjectId(cursor.getInt(cursor.getColumnIndex("subject_id")));
                quiz.setTopicId(cursor.getInt(cursor.getColumnIndex("topic_id")));
                quiz.setLevelId(cursor.getInt(cursor.getColumnIndex("level_id")));
                quiz.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                quiz.setTopic(cursor.getString(cursor.getColumnIndex("topic")));
                quiz.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                quiz.setCount_question(cursor.getInt(cursor.getColumnIndex("count_question")));
                quiz.setCount_answered(cursor.getInt(cursor.getColumnIndex("count_answered")));
                quiz.setHighest_score(cursor.getInt(cursor.getColumnIndex("highest_score")));

                // Sections are loaded while this quiz cursor is still open. SectionModel and
                // QuestionModel are separate helper instances, and each opens and closes around
                // its own query.
                List<Section> result = sectionModel.getSectionList(quiz.getId());
                quiz.setSections(result);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        this.dbClose();

        return quiz;
    }

    /**
     * The new count is the quiz's in-memory count plus one, and the high score is the larger of
     * the stored score and result.getCorrect(). For example, count_answered 4, highest_score 7 and
     * a result with 9 correct writes 5 and 9; with 6 correct it writes 5 and 7. The Quiz object
     * itself is not changed.
     */
    public void updateQuizAfterGetResult(Quiz quiz, Result result) {
        int newCountAnswered = quiz.getCount_answered() + 1;
        int newHighestScore = quiz.getHighest_score();
        if (result.getCorrect() > newHighestScore) {
            newHighestScore = result.getCorrect();
        }

        this.dbOpenWrite();
        ContentValues contentValues = new ContentValues();
        contentValues.put("count_answered", String.valueOf(newCountAnswered));
        contentValues.put("highest_score", String.valueOf(newHighestScore));
        // The values are stored as strings and the row is matched by the id text. getId must be
        // non-null because toString is called on it.
        this.db.update("quiz", contentValues, "id=" + quiz.getId().toString(), null);
        this.dbClose();
    }
}
