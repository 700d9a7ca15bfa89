/*
 * Reads single rows by primary key from the optional_set and result tables and copies them onto
 * OptionalSet and Result objects. Each method opens the database for reading and runs a raw query
 * built from the id. It copies the first row if there is one, closes the cursor in a finally block
 * and then closes the database. Both methods return null when no row matches, so callers must
 * check for null.
 */
package com.fennolor.online.englishtest.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.fennolor.online.englishtest.classes.OptionalSet;
import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.helper.MySQLiteHelper;

public class OptionalSetModel extends MySQLiteHelper
{

    public OptionalSetModel(Context context)
    {
        super(context);
    }       

    /**
     * Only the optional_set column is copied. The object's id comes from the argument, not from
     * the row, and null is returned when the query finds no row.
     */
    public OptionalSet retrieveOptionalSet(int id){
       this.dbOpenRead();
       String sqlQuery = "SELECT optional_set FROM optional_set WHERE id = " + String.valueOf(id);
       Cursor cursor = this.db.rawQuery(sqlQuery, null);
       OptionalSet optionalSet = null;
       try {
           if (cursor != null && cursor.moveToFirst()) {
                optionalSet = new OptionalSet(id);
                // getColumnIndex finds the column by name, so this needs the query to select a
                // column called optional_set.
                optionalSet.setOptional_set(cursor.getString(cursor.getColumnIndex("optional_set")));
           }
       } catch (SQLiteException e) {
           // a failed read leaves optionalSet as null
       } finally {
           // Closing in finally releases the cursor whether or not the read threw.
           cursor.close();
       }
       this.dbClose();

       return optionalSet;
    }

    /**
     * Reads the same columns as ResultModel.retrieveResult except time_taken_string, so a Result
     * from here leaves that field unset.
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
                result.setCorrect(cursor.getInt(cursor.getColumnIndex("correct")));
                result.setTotal_answered(cursor.getInt(cursor.getColumnIndex("total_answered")));
                result.setTotal_question(cursor.getInt(cursor.getColumnIndex("total_question")));
            }
        } catch (SQLiteException e) {
            // After a failed read the method returns result as it stands: null if the failure came
            // before construction, or a partly filled object if it came after.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        this.dbClose();

        return result;
    }
}
