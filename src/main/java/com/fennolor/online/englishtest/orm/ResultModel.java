/*
 * Stores, updates and reads quiz attempts in the result table. insertResult creates a row from
 * string values and returns its new id, and updateResult later changes the answer fields of that
 * row by id. retrieveResult loads one full row, getResultList pages over finished attempts joined
 * with quiz, subject, topic and level names, and countResults gives the total row count. Every
 * method except updateResult opens the database before its work and closes it afterwards.
 */
package com.fennolor.online.englishtest.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.helper.MySQLiteHelper;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ResultModel extends MySQLiteHelper
{

    public ResultModel(Context context)
    {
        super(context);
    }       

    /**
     * Every column except user_id and time_saved is taken from data by key, so a missing key puts
     * null into its column. user_id is written as the fixed value 123456 for every row.
     */
    public Integer insertResult(HashMap<String, String> data){
        this.dbOpenWrite();
        ContentValues contentValues = new ContentValues();
        Date date = new Date();
        // time_saved holds the current time in Timestamp's text form, yyyy-mm-dd
        // hh:mm:ss.fffffffff.
        Timestamp currentTimestamp = new Timestamp(date.getTime());
        contentValues.put("user_id", 123456);
        contentValues.put("quiz_id", data.get("quiz_id"));
        contentValues.put("answers", data.get("answers"));
        contentValues.put("time_begin", data.get("time_begin"));
        contentValues.put("time_saved", currentTimestamp.toString());
        contentValues.put("time_finish", data.get("time_finish"));
        contentValues.put("time_taken", data.get("time_taken"));
        contentValues.put("time_taken_string", data.get("time_taken_string"));
        contentValues.put("correct", data.get("correct"));
        contentValues.put("total_answered", data.get("total_answered"));
        contentValues.put("total_question", data.get("total_question"));
        // insert returns the new row id, or -1 if the insert failed.
        long id = this.db.insert("result", null, contentValues);
        this.dbClose();
        
        // intValueExact throws ArithmeticException if the id does not fit in an int. A failed
        // insert comes back as -1.
        return new BigDecimal(id).intValueExact();
    }

    /**
     * Only answers, correct, total_answered and total_question change. data must hold the row's id
     * under "id", which is passed as a bound argument. The method returns the number of rows
     * changed, which is 0 when no row has that id. The database is opened through
     * getWritableDatabase directly and is not closed here.
     */
    public int updateResult(HashMap<String, String> data){
        this.db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("answers", data.get("answers"));
        contentValues.put("correct", data.get("correct"));
        contentValues.put("total_answered", data.get("total_answered"));
        contentValues.put("total_question", data.get("total_question"));
        return this.db.update("result", contentValues, "id = ?", new String[] { data.get("id") });
    }

    /**
     * Returns null when no row has this id. Unlike the retrieveResult in OptionalSetModel, this
     * one also reads time_taken_string.
     */
    public Result retrieveResult(int id){
        this.dbOpenRead();
        String sqlQuery = "SELECT * FROM result WHERE id = " + String.valueOf(id);
        Cursor cursor = this.db.rawQuery(sqlQuery, null);
        Result result = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = new Result(cursor.getInt(cursor.getColumnIndex("id")));
                result.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                result.setQuiz_id(cursor.getInt(cursor.getColumnIndex("quiz_id")));
                result.setAnswers(cursor.getString(cursor.getColumnIndex("answers")));
                result.setTime_begin(cursor.getString(cursor.getColumnIndex("time_begin")));
                result.setTime_finish(cursor.getString(cursor.getColumnIndex("time_finish")));
                result.setTime_saved(cursor.getString(cursor.getColumnIndex("time_saved")));
                result.setTime_taken(cursor.getInt(cursor.getColumnIndex("time_taken")));
                result.setTime_taken_string(cursor.getString(cursor.getColumnIndex("time_taken_string")));
                result.setCorrect(cursor.getInt(cursor.getColumnIndex("correct")));
                result.setTotal_answered(cursor.getInt(cursor.getColumnIndex("total_answered")));
                result.setTotal_question(cursor.getInt(cursor.getColumnIndex("total_question")));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        this.dbClose();

        return result;
    }

    public ArrayList<Result> getResultList(int offset, int length){
        ArrayList<Result> result = new ArrayList<>();
        // The INNER JOINs drop results whose quiz, subject, topic or level row is missing, and
        // time_taken > 0 drops attempts that were never timed, so this list can be shorter than
        // countResults. Rows come newest first by id: for offset 0 and length 15 it returns the 15
        // highest ids that pass the filters.
        String sqlQuery = " SELECT "  +
        "  r.id, q.title, t.topic, s.subject, l.level, r.time_begin, r.correct, " +
        "  r.total_question, r.time_taken_string, r.time_finish " +
        " FROM result r " +
        "  INNER JOIN quiz q ON r.quiz_id=q.id " +
        "  INNER JOIN subject s " +
        " ON q.subject_id=s.id " +
        " INNER JOIN topic t " +
        " ON q.topic_id=t.id " +
        " INNER JOIN level l " +
        " ON s.level_id=l.id " +
        " WHERE time_taken > 0 " +
        " ORDER BY r.id DESC " +
        " LIMIT " + offset + "," + length;
        this.dbOpenRead();
        Cursor cursor = this.db.rawQuery(sqlQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Only the selected columns are copied, so user_id, quiz_id, answers,
                    // total_answered, time_saved and time_taken stay unset.
                    Result resultRow = new Result(cursor.getInt(cursor.getColumnIndex("id")));
                    resultRow.setQuiz_title(cursor.getString(cursor.getColumnIndex("title")));
                    resultRow.setQuiz_subject(cursor.getString(cursor.getColumnIndex("subject")));
                    resultRow.setQuiz_topic(cursor.getString(cursor.getColumnIndex("topic")));
                    resultRow.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                    resultRow.setTime_begin(cursor.getString(cursor.getColumnIndex("time_begin")));
                    resultRow.setTime_finish(cursor.getString(cursor.getColumnIndex("time_finish")));
                    resultRow.setTime_taken_string(cursor.getString(cursor.getColumnIndex("time_taken_string")));
                    resultRow.setTotal_question(cursor.getInt(cursor.getColumnIndex("total_question")));
                    resultRow.setCorrect(cursor.getInt(cursor.getColumnIndex("correct")));
                    result.add(resultRow);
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
     * Counts every row in result, including those that getResultList filters out. result starts at
     * 1, so a failed query returns 1 rather than 0.
     */
    public Integer countResults() {
        this.dbOpenRead();
        Integer result = 1;
        String sqlQuery = "SELECT COUNT(1) AS count_results FROM result";
        Cursor cursor = this.db.rawQuery(sqlQuery, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex("count_results"));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        this.dbClose();

        return result;
    }
}
