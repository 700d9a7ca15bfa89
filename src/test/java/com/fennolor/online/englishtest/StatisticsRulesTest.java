/*
 * Checks the statistics rules under Robolectric by inserting result rows through ResultModel and
 * reading them back through StatisticsHelper's period dates, Statistics and StatisticsModel. Each
 * test puts rows in and reads counts or scores out, and the expected numbers assume no other
 * results exist when a test begins.
 */
package com.fennolor.online.englishtest;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fennolor.online.englishtest.classes.Statistics;
import com.fennolor.online.englishtest.classes.StatsPeriod;
import com.fennolor.online.englishtest.helper.StatisticsHelper;
import com.fennolor.online.englishtest.orm.ResultModel;
import com.fennolor.online.englishtest.orm.StatisticsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.HashMap;

/**
 * The rules under the statistics: the periods' dates and what the queries count per period.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The day may be a LocalDate or a String, since only its text is used; both give yyyy-MM-dd. A
     * timeTaken of 0 marks the result as unfinished.
     */
    private void result(int quizId, int correct, int total, Object day, int timeTaken) {
        HashMap<String, String> data = new HashMap<>();
        data.put("quiz_id", String.valueOf(quizId));
        data.put("correct", String.valueOf(correct));
        data.put("total_question", String.valueOf(total));
        data.put("time_begin", day + " 09:30:00");
        data.put("time_taken", String.valueOf(timeTaken));
        new ResultModel(context).insertResult(data);
    }

    private int count(int period) {
        Statistics statistics = new Statistics(context);
        statistics.setDate(period);
        String count = statistics.getQuizTakenCount();
        // A period with no results comes back as Statistics.NA rather than a number, so it is read
        // as 0 here instead of failing to parse.
        return count.equals(Statistics.NA) ? 0 : Integer.parseInt(count);
    }

    @Test
    public void periodsAreTheDaysBeforeAndTheWholeLastWeekAndMonth() {
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), StatisticsHelper.today());
        assertEquals(today.minusDays(1).toString(), StatisticsHelper.yesterday());
        assertEquals(today.minusDays(2).toString(), StatisticsHelper.kelmarin());
        // previousOrSame gives this week's Monday, or today when today is a Monday; last week then
        // runs from seven days before it to the Sunday just before it.
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        assertEquals(monday.minusWeeks(1).toString(), StatisticsHelper.getFirstDayOfLastWeek());
        assertEquals(monday.minusDays(1).toString(), StatisticsHelper.getLastDayOfLastWeek());
        assertEquals(today.minusMonths(1).withDayOfMonth(1).toString(), StatisticsHelper.getFirstDayOfLastMonth());
        // Stepping back one day from the first of this month gives the last day of last month,
        // whatever its length.
        assertEquals(today.withDayOfMonth(1).minusDays(1).toString(), StatisticsHelper.getLastDayOfLastMonth());
    }

    /** Results on the first and last days of a period and on the days around it. */
    private void aroundAndOn(String first, String last) {
        // The days just outside each end let a test prove that both bounds are inclusive and that
        // nothing next to the period leaks in.
        result(1, 1, 4, LocalDate.parse(first).minusDays(1), 10);
        result(1, 1, 4, first, 10);
        result(1, 1, 4, last, 10);
        result(1, 1, 4, LocalDate.parse(last).plusDays(1), 10);
    }

    @Test
    public void lastWeekCountsItsFirstAndLastDaysOnly() {
        aroundAndOn(StatisticsHelper.getFirstDayOfLastWeek(), StatisticsHelper.getLastDayOfLastWeek());
        assertEquals(2, count(StatsPeriod.LAST_WEEK));
    }

    @Test
    public void lastMonthCountsItsFirstAndLastDaysOnly() {
        aroundAndOn(StatisticsHelper.getFirstDayOfLastMonth(), StatisticsHelper.getLastDayOfLastMonth());
        assertEquals(2, count(StatsPeriod.LAST_MONTH));
        assertEquals(4, count(StatsPeriod.ALL_TIME));
    }

    @Test
    public void scoresAndSubjectsAreTakenFromTheFinishedResultsOfThePeriod() {
        LocalDate today = LocalDate.now();
        result(1, 3, 4, today, 10);                 // Bahasa Malaysia 75%
        result(2, 1, 4, today, 10);                 // Bahasa Malaysia 25%
        result(3, 2, 2, today, 10);                 // Bahasa Inggeris 100%
        result(3, 2, 2, today, 0);                  // unfinished: left out
        result(4, 0, 2, today.minusDays(1), 10);    // yesterday

        StatisticsModel model = new StatisticsModel(context);
        model.getScores("=", "'" + today + "'");
        assertEquals(100f, model.highestScore, 0f);
        // The average of the day's finished results is (75 + 25 + 100) / 3 = 66.67, which comes
        // back as 67; had the unfinished 100% counted, it would be 75.
        assertEquals(67f, model.averageScore, 0f);
        assertEquals(25f, model.lowestScore, 0f);
        assertEquals(3, model.getQuizTakenCount("=", "'" + today + "'"));
        assertEquals(1, count(StatsPeriod.YESTERDAY));
        assertEquals(0, count(StatsPeriod.KELMARIN));

        Statistics statistics = new Statistics(context);
        statistics.getDataList(StatsPeriod.TODAY);
        assertEquals("Bahasa Malaysia", statistics.getMostSubjectTaken());
        assertEquals("Bahasa Inggeris", statistics.getLessSubjectTaken());
        assertEquals("Bahasa Inggeris", statistics.getMostScoredSubject());
        assertEquals("Bahasa Malaysia", statistics.getLessScoredSubject());

        // The result of quiz 99 must not turn up as a subject, so the least-taken and least-scored
        // subjects stay as they were.
        result(99, 1, 4, today, 10);                // a quiz with no subject row: no subject
        statistics.getDataList(StatsPeriod.TODAY);
        assertEquals("Bahasa Inggeris", statistics.getLessSubjectTaken());
        assertEquals("Bahasa Malaysia", statistics.getLessScoredSubject());

        // Yesterday holds one finished result, so only its subject has a name, and the least-taken
        // subject and the lowest score come back as NA.
        statistics.getDataList(StatsPeriod.YESTERDAY);
        assertEquals("Bahasa Inggeris", statistics.getMostSubjectTaken());
        assertEquals(Statistics.NA, statistics.getLessSubjectTaken());
        assertEquals(Statistics.NA, statistics.getLowestScore());
    }
}
