/*
 * Reads a page of rows from the topic table, optionally limited to one subject, and attaches to
 * each topic its quiz list fetched through a QuizModel built on the same context. The database is
 * opened for reading before the query and closed after the cursor is released.
 */
package com.fennolor.online.englishtest.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.fennolor.online.englishtest.classes.Topic;
import com.fennolor.online.englishtest.helper.MySQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicModel extends MySQLiteHelper {

    /**
     * Kept so that the per-topic quiz lookups can build a QuizModel on the same context.
     */
    private Context mContext;

    /**
     * TopicModel constructor initialize
     *
     * @param mContext
     */
    public TopicModel(final Context mContext) {
        super(mContext);

        this.mContext = mContext;
    }

    /**
     * Get topic list
     *
     * @param nOffset
     * @param nLimit
     * @param subjectID
     * @return topicList
     */
    public List<Topic> getTopicList(final int nOffset, final int nLimit, final int subjectID) {

        String where = "";
        // A subject ID of zero or less adds no filter, so topics of every subject are listed;
        // subjectID 3 gives " WHERE subject_id = 3 ".
        if (subjectID > 0) {
            where = " WHERE subject_id = " + subjectID + " ";
        }
        List<Topic> topicList = new ArrayList<Topic>();
        dbOpenRead();

        Topic topic;

        // SQL query string to fetch topic list
        String topicQuery = "SELECT * FROM topic" + where
                + " ORDER BY topic ASC LIMIT " + nOffset + "," + nLimit;
        // With nOffset 20 and nLimit 10, rows 21 to 30 in topic order are returned.
        Cursor tCursor = db.rawQuery(topicQuery, null);
        QuizModel quizModel = new QuizModel(this.mContext);

        try {
            // An empty result skips the loop and returns an empty list.
            if (tCursor.moveToFirst()) {
                do {
                    topic = new Topic();

                    topic.setId(tCursor.getInt(tCursor.getColumnIndex("id")));
                    topic.setSubjectID(tCursor.getInt(tCursor.getColumnIndex("subject_id")));
                    topic.setTitle(tCursor.getString(tCursor.getColumnIndex("title")));
                    topic.setTopic(tCursor.getString(tCursor.getColumnIndex("topic")));

                    // Get quiz list by topic id
                    topic.setQuizList(quizModel.getQuizListByTopicID(topic.getId()));

                    // Append a topic to its list
                    topicList.add(topic);
                } while (tCursor.moveToNext());
            }
        } catch (SQLiteException e) {
            // On a query error the topics read so far are still returned.
            Log.e("SQLIte exception", e.getMessage());
        } finally {
            tCursor.close();
        }

        dbClose();

        return topicList;
    }

}
