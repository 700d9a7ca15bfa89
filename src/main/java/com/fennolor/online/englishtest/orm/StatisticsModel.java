package com.fennolor.online.englishtest.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.fennolor.online.englishtest.helper.MySQLiteHelper;

/**
 * Runs statistics queries over the result table; each call opens a read connection and closes it
 * in its finally block before returning.
 */
public class StatisticsModel extends MySQLiteHelper {

    private Context mContext;

    /**
     * Filled only by getScores, and only when its query returns a row; otherwise they keep their
     * previous values, which start as null.
     */
    public Float highestScore, averageScore, lowestScore;

    /**
     * StatisticsModel constructor initialize
     *
     * @param mContext
     */
    public StatisticsModel(final Context mContext) {
        super(mContext);

        this.mContext = mContext;
    }

    /**
     * Get total taken of quiz by date operator, ($operator, $date)
     *
     * @param operator
     * @param date
     * @return result
     */
    public int getQuizTakenCount(String operator, String date) {
        dbOpenRead();

        Integer nTotalQuiz = 0;

        // SQL query string to fetch total number of quiz taken
        String sql = " SELECT COUNT(1) as total_taken " +
                " FROM result " +
                "WHERE " +
                "   time_taken > 0" +
                "   AND DATE(time_begin) " + operator + " " + date;

        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor != null) {
                // COUNT always yields one row, so this gives 0 when nothing matches.
                if (cursor.moveToFirst()) {
                    nTotalQuiz = cursor.getInt(cursor.getColumnIndex("total_taken"));
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so the connection is released on every path.
            cursor.close();
            dbClose();
        }

        return nTotalQuiz;
    }

    /**
     * Get total user's highest, average, lowest score
     *
     * @param operator
     * @param date
     */
    public void getScores(String operator, String date) {
        dbOpenRead();

        // SQL query string to get highest, average, lowest score
        String sql = " SELECT" +
                "   ROUND(MAX(CAST(correct AS REAL)/total_question*100)) AS highest_score," +
                "   ROUND(AVG(CAST(correct AS REAL)/total_question*100)) AS average_score," +
                "   ROUND(MIN(CAST(correct AS REAL)/total_question*100)) AS lowest_score " +
                " FROM result " +
                "WHERE " +
                "   time_taken > 0" +
                "   AND total_question > 0" +
                "   AND DATE(time_begin) " + operator + " " + date;

        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // With no matching rows the aggregates are NULL, and getFloat on NULL reads as
                    // 0.
                    this.highestScore = cursor.getFloat(cursor.getColumnIndex("highest_score"));
                    this.averageScore = cursor.getFloat(cursor.getColumnIndex("average_score"));
                    this.lowestScore = cursor.getFloat(cursor.getColumnIndex("lowest_score"));
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            dbClose();
        }
    }

    /**
     * Get most or lowest taken subject
     *
     * @param func
     * @param operator
     * @param date
     * @return
     */
    public String getSubjectTaken(String func, String operator, String date) {
        dbOpenRead();

        String result = "";
        // Any func other than "MAX" sorts ascending, so the least taken subject comes first.
        String sortBy = "MAX".equals(func) ? "DESC" : "ASC";

        // SQL query string to fetch most or lowest subject operation
        String sql = " SELECT" +
                "   COUNT(s.subject) AS count_subject," +
                " s.subject " +
                "FROM result r " +
                "   LEFT JOIN quiz q ON r.quiz_id=q.id" +
                "   LEFT JOIN subject s ON q.subject_id=s.id" +
                " WHERE " +
                "   time_taken > 0" +
                "   AND total_question > 0" +
                "   AND DATE(time_begin) " + operator + " " + date +
                "   AND s.subject IS NOT NULL" +
                " GROUP BY s.subject ORDER BY count_subject " + sortBy + " LIMIT 1";
        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Results whose quiz has no subject row are left out above, so this is never
                    // null, which Log.d needs.
                    result = cursor.getString(cursor.getColumnIndex("subject"));
                    Log.d("subject", result);
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            dbClose();
        }

        return result;
    }

    /**
     * Get most and lowest scored subject
     *
     * @param func
     * @param operator
     * @param date
     * @return
     */
    public String getScoredSubject(String func, String operator, String date) {
        dbOpenRead();

        String result = "";
        String sortBy = "MAX".equals(func) ? "DESC" : "ASC";
        // SQL query string to fetch most or lowest scored subject
        String sql = " SELECT " +
                "   ROUND(SUM(CAST(r.correct AS REAL))/SUM(r.total_question)*100) AS scored_subject," +
                " s.subject " +
                "FROM result r " +
                " LEFT JOIN quiz q ON r.quiz_id=q.id" +
                " LEFT JOIN subject s ON q.subject_id=s.id" +
                " WHERE " +
                "   time_taken > 0" +
                "   AND total_question > 0" +
                "   AND DATE(time_begin) " + operator + " " + date +
                "   AND s.subject IS NOT NULL" +
                " GROUP BY s.subject ORDER BY scored_subject " + sortBy + " LIMIT 1";
        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("subject"));
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            dbClose();
        }

        return result;
    }


}
