/*
 * Exercises the statistics screen end to end: quizzes are finished through the App test helpers,
 * some results are moved to earlier days by rewriting their time_begin, and the activity is opened
 * from the listing's menu. Its list is then read as text with Screens, period by period through
 * the picker, and a second test calls Statistics directly for empty and single-score periods.
 */
package com.fennolor.online.englishtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennolor.online.englishtest.classes.Statistic;
import com.fennolor.online.englishtest.classes.Statistics;
import com.fennolor.online.englishtest.classes.StatsPeriod;
import com.fennolor.online.englishtest.helper.MySQLiteHelper;
import com.fennolor.online.englishtest.helper.StatisticsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Job 11: statistics per period, opened from the menu, on quizzes finished on several days.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Moves a finished result to another day, as if it had been taken then. */
    private void takenOn(int resultId, String day) {
        SQLiteDatabase db = new MySQLiteHelper(context).getWritableDatabase();
        // The id is the one App.finishQuiz returns; binding day and id as arguments leaves the SQL
        // text fixed.
        db.execSQL("UPDATE result SET time_begin = ? WHERE id = ?", new Object[] {day + " 10:00:00", resultId});
        db.close();
    }

    /**
     * Joins each figure with a space and trims the end, so four empty figures read "- - - -".
     */
    private static String values(List<Statistic> stats) {
        StringBuilder out = new StringBuilder();
        for (Statistic stat : stats) {
            out.append(stat.getValue()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void menuOpensTodaysFiguresAndThePickerShowsOtherPeriods() {
        takenOn(App.finishQuiz(2, Duration.ofSeconds(20), "C", "A"), StatisticsHelper.yesterday());   // 2/2
        takenOn(App.finishQuiz(1, Duration.ofSeconds(20), "B"), StatisticsHelper.yesterday());        // 1/4
        takenOn(App.finishQuiz(1, Duration.ofSeconds(20)), StatisticsHelper.getFirstDayOfLastMonth()); // 0/4
        // Only this 1/2 result stays on today's date, so today shows one quiz at 50%.
        App.finishQuiz(3, Duration.ofSeconds(20), "D", "0");       // 1/2

        QuizListingActivity listing = App.start(QuizListingActivity.class);
        shadowOf(listing).clickMenuItem(R.id.action_statistics);
        StatisticActivity activity = App.start(StatisticActivity.class, App.started(listing, StatisticActivity.class));
        assertEquals("Today", activity.getSupportActionBar().getSubtitle().toString());
        ListView list = activity.findViewById(R.id.fragmentStatisticsListing);
        // One result today gives 50% as highest and average, while the lowest shows "-" because a
        // single score hides it.
        assertEquals("Quizzes taken\n1\nHighest score\n50%\nAverage score\n50%\nLowest score\n-\n", Screens.texts(list));
        assertEquals(ContextCompat.getColor(context, R.color.mark_50), App.text(list, "50%").getCurrentTextColor());

        Spinner picker = (Spinner) activity.findViewById(R.id.fragmentStatisticsPeriod);
        // Spinner positions are the StatsPeriod values, and App.idle lets the queued selection run
        // before the subtitle and list are read.
        picker.setSelection(StatsPeriod.YESTERDAY);
        App.idle();
        assertEquals("Yesterday", activity.getSupportActionBar().getSubtitle().toString());
        String shown = Screens.texts(list);
        // Yesterday's 2/2 and 1/4 give 100% and 25%, averaging 62.5, which shows as 63%; the shown
        // text is also the failure message.
        assertEquals(shown, "Quizzes taken\n2\nHighest score\n100%\nAverage score\n63%\nLowest score\n25%\n", shown);

        picker.setSelection(StatsPeriod.ALL_TIME);
        App.idle();
        assertEquals("All time", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals("4", ((android.widget.TextView) App.row(list, 0).findViewById(R.id.tvStatsValue)).getText().toString());
        // The last month's 0/4 result is the lowest score over all time.
        App.text(list, "0%");
    }

    @Test
    public void aPeriodWithoutFinishedQuizzesShowsDashesAndOneScoreHidesTheLowest() {
        Statistics statistics = new Statistics(context);
        assertEquals("- - - -", values(statistics.getDataList(StatsPeriod.ALL_TIME)));
        assertEquals(Statistics.NA, statistics.getMostSubjectTaken());

        App.finishQuiz(3, Duration.ofSeconds(20), "D", "0");
        App.finishQuiz(4, Duration.ofSeconds(20), "goes", "B");
        // Both results score 50%, and the lowest still shows "-" with two equal scores.
        assertEquals("2 50% 50% -", values(statistics.getDataList(StatsPeriod.TODAY)));
        assertEquals("- - - -", values(statistics.getDataList(StatsPeriod.YESTERDAY)));
        // an unfinished result (no time taken) is not counted
        App.finishQuiz(1, Duration.ZERO);
        assertEquals("2 50% 50% -", values(statistics.getDataList(StatsPeriod.TODAY)));
    }
}
