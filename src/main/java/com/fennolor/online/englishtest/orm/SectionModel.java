/*
 * Loads the sections of a quiz from the section table and fills each one with its questions from
 * QuestionModel, giving QuizModel.getQuiz the middle level of the quiz tree. getSection returns an
 * empty Section without running a query.
 */
package com.fennolor.online.englishtest.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.fennolor.online.englishtest.classes.Question;
import com.fennolor.online.englishtest.classes.Section;
import com.fennolor.online.englishtest.helper.MySQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class SectionModel extends MySQLiteHelper {

    private Context mContext;
    public SectionModel(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    /**
     * Runs one question query per section while the section cursor is open, so a quiz with 5
     * sections makes 6 queries. A quizId with no sections gives an empty list, and quizId must be
     * non-null because toString is called on it.
     */
    public List<Section> getSectionList(Integer quizId) {
        this.dbOpenRead();
        List<Section> result = new ArrayList<>();
        // Built once and reused for every section in the loop.
        QuestionModel questionModel = new QuestionModel(mContext);
        String sqlQuery = "SELECT * FROM section WHERE quiz_id = " + quizId.toString();
        Cursor cursor = this.db.rawQuery(sqlQuery, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Section section = new Section();
                    section.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    section.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    section.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    section.setPassage(cursor.getString(cursor.getColumnIndex("passage")));

                    List<Question> questionList = questionModel.getQuestionList(section.getId());
                    section.setQuestions(questionList);
                    result.add(section);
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
     * id is not used, and no query runs between the open and the close.
     */
    public Section getSection(Integer id) {
        this.dbOpenRead();
        Section section = new Section();
        this.dbClose();

        return section;
    }
}
