/*
 * Creates results through App.finishQuiz, opens the result list from the listing menu, checks each
 * row's title, mark, colour, subject and level, then opens a review fragment and backs out of it.
 * It also opens a result whose quiz_id was set to 0. It checks that a result finished with no
 * elapsed time is counted by ResultModel but left out of its list.
 */
package com.fennolor.online.englishtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.fragment.AdmobFragment;
import com.fennolor.online.englishtest.helper.MySQLiteHelper;
import com.fennolor.online.englishtest.orm.ResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Job 12: the past results, newest first, each opening its own review.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultListingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void menuListsPastResultsNewestFirstAndEachOpensItsReview() {
        // Two results are made in order; the later one must appear first in the list.
        App.finishQuiz(2, Duration.ofSeconds(20), "C", "B");
        App.finishQuiz(3, Duration.ofSeconds(20), "D", "1");

        QuizListingActivity listing = App.start(QuizListingActivity.class);
        // The menu item starts ResultListingActivity. That intent is then used to build the
        // activity, since Robolectric does not start it by itself.
        shadowOf(listing).clickMenuItem(R.id.action_results);
        ResultListingActivity activity = App.start(ResultListingActivity.class, App.started(listing, ResultListingActivity.class));
        ListView list = activity.findViewById(R.id.lvLoadMoreItem);
        assertEquals(2, list.getCount());
        View newest = App.row(list, 0);
        assertEquals("Nouns Quiz", ((TextView) newest.findViewById(R.id.tvQuizTitle)).getText().toString());
        TextView mark = newest.findViewById(R.id.tvMark);
        assertEquals("100%", mark.getText().toString());
        // The text colour must equal R.color.mark_100, the colour MiscHelper gives a mark of 100.
        assertEquals(ContextCompat.getColor(context, R.color.mark_100), mark.getCurrentTextColor());
        assertEquals("Bahasa Inggeris", ((TextView) newest.findViewById(R.id.tvQuizSubject)).getText().toString());
        assertEquals("Tahun 4", ((TextView) newest.findViewById(R.id.tvLevel)).getText().toString());
        View older = App.row(list, 1);
        assertEquals("Latihan Kata Kerja", ((TextView) older.findViewById(R.id.tvQuizTitle)).getText().toString());
        assertEquals("50%", ((TextView) older.findViewById(R.id.tvMark)).getText().toString());

        // An item click opens the review fragment in android.R.id.content.
        list.performItemClick(older, 1, list.getItemIdAtPosition(1));
        App.idle();
        assertEquals("Latihan Kata Kerja", activity.getSupportActionBar().getSubtitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.adFrame) instanceof AdmobFragment);
        // The review's question list lives inside the fragment's own view, separate from the
        // result list with the same id.
        ListView questions = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(R.id.lvLoadMoreItem);
        // The saved answers C and B are shown checked in the review.
        assertTrue(((RadioButton) App.row(questions, 0).findViewWithTag("C")).isChecked());
        assertTrue(((RadioButton) App.row(questions, 1).findViewWithTag("B")).isChecked());

        // In the review, the finish button leads back to the quiz listing.
        App.finishButton(questions).performClick();
        App.started(activity, QuizListingActivity.class);

        // Back removes the review fragment and the result list shows again.
        activity.onBackPressed();
        App.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aResultWithoutAQuizOpensAnEmptyReview() {
        int resultId = App.finishQuiz(2, Duration.ofSeconds(20), "C");
        SQLiteDatabase db = new MySQLiteHelper(context).getWritableDatabase();
        // Setting quiz_id to 0 leaves the result without a matching quiz.
        db.execSQL("UPDATE result SET quiz_id = 0 WHERE id = ?", new Object[] {resultId});
        db.close();
        ResultListingActivity activity = App.start(ResultListingActivity.class);
        activity.onResultClick(resultId);
        App.idle();
        ListView questions = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(R.id.lvLoadMoreItem);
        assertEquals(2, questions.getAdapter().getCount());   // the section header and the Finish button
    }

    @Test
    public void resultListLeavesOutUnfinishedResultsAndPagesNewestFirst() {
        // The middle result is finished with no time elapsed.
        int first = App.finishQuiz(2, Duration.ofSeconds(20), "C");
        App.finishQuiz(3, Duration.ZERO, "D");
        int third = App.finishQuiz(4, Duration.ofSeconds(20), "goes");
        ResultModel model = new ResultModel(context);
        // countResults includes all three results, including the one left out of the list.
        assertEquals(Integer.valueOf(3), model.countResults());

        // Only two are listed, newest first.
        List<Result> results = model.getResultList(0, model.countResults());
        assertEquals(2, results.size());
        assertEquals(third, results.get(0).getId());
        assertEquals(first, results.get(1).getId());
        // With arguments 1 and 1, the method returns the second listed result.
        assertEquals(first, model.getResultList(1, 1).get(0).getId());
    }
}
