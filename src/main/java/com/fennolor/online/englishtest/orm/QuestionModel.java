/*
 * Loads the questions of one section from the question table and builds each Question with the
 * stored Context. SectionModel.getSectionList calls getQuestionList once per section while its own
 * cursor is still open. getQuestion returns a fresh Question without reading any row.
 */
package com.fennolor.online.englishtest.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.fennolor.online.englishtest.classes.Question;
import com.fennolor.online.englishtest.helper.MySQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class QuestionModel extends MySQLiteHelper {
    /**
     * Kept so that each Question is built with the same Context that was passed to this model.
     */
    private Context mContext;
    public QuestionModel(Context ctx){
        super(ctx);
        mContext = ctx;
    }

    /**
     * Reads rows with a do-while after moveToFirst, so a section with no questions gives an empty
     * list rather than null. sectionId must be non-null because toString is called on it.
     */
    public List<Question> getQuestionList(Integer sectionId){
        this.dbOpenRead();
        List<Question> result = new ArrayList<>();
        String sqlQuery = "SELECT * FROM question WHERE section_id = " + sectionId.toString();
        Cursor cursor = this.db.rawQuery(sqlQuery, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Question question = new Question(mContext);
                    question.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    question.setSign(cursor.getString(cursor.getColumnIndex("sign")));
                    question.setPassage(cursor.getString(cursor.getColumnIndex("passage")));
                    question.setImage(cursor.getString(cursor.getColumnIndex("image")));
                    question.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                    question.setReal_answer(cursor.getString(cursor.getColumnIndex("real_answer")));
                    question.setAnswers(cursor.getString(cursor.getColumnIndex("answers")));
                    question.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    // Questions are added in the order the query returns them, and the query has
                    // no ORDER BY.
                    result.add(question);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        this.dbClose();

        return result;
    }

    /**
     * questionId is not used. The database is opened and closed but no query runs, so the returned
     * Question holds only what its constructor sets.
     */
    public Question getQuestion(Integer questionId){
        this.dbOpenRead();
        Question question = new Question(mContext);
        this.dbClose();
        return question;
    }
}
