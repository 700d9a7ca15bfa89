package com.fennolor.online.englishtest.classes;

import android.content.Context;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.helper.MiscHelper;
import com.fennolor.online.englishtest.helper.StatisticsHelper;
import com.fennolor.online.englishtest.orm.StatisticsModel;

import java.util.ArrayList;

/**
 * <h1>Statistics class</h1>
 */
public class Statistics {

    public static final String NA = "-";

    private Context mContext;
    private String date, dateOperator;
    private String countTaken, mostSubjectTaken, mostScoredSubject;
    private Float highestScore, lowestScore, averageScore;
    private Statistic stat;
    private StatisticsModel statModel;

    /**
     * <h2>Constructor for statistics</h2>
     *
     * @param context is context of activity that using statistics
     */
    public Statistics(Context context) {
        mContext = context;
        statModel = new StatisticsModel(mContext);
    }

    /**
     * <h3>Set date for SQL query preparation</h3>
     *
     * <p>This method will set the date operator and the quoted date value for the given period</p>
     *
     * @param period is the range to query the data from SQLite
     */

    public void setDate(int period) {
        switch (period) {
            case StatsPeriod.TODAY:
                // Date values are wrapped in single quotes so they can be placed straight into the
                // SQL text after the operator.
                dateOperator = "=";
                date = MiscHelper.addSingleQuote(StatisticsHelper.today());
                break;
            case StatsPeriod.YESTERDAY:
                dateOperator = "=";
                date = MiscHelper.addSingleQuote(StatisticsHelper.yesterday());
                break;
            case StatsPeriod.KELMARIN:
                dateOperator = "=";
                date = MiscHelper.addSingleQuote(StatisticsHelper.kelmarin());
                break;
            case StatsPeriod.LAST_WEEK:
                dateOperator = "BETWEEN";
                // Produces "'first' AND 'last'" to follow the BETWEEN operator, e.g. BETWEEN
                // '<first>' AND '<last>'.
                date = MiscHelper.addSingleQuote(StatisticsHelper.getFirstDayOfLastWeek()) + " AND " +
                        MiscHelper.addSingleQuote(StatisticsHelper.getLastDayOfLastWeek());
                break;
            case StatsPeriod.LAST_MONTH:
                dateOperator = "BETWEEN";
                date = MiscHelper.addSingleQuote(StatisticsHelper.getFirstDayOfLastMonth()) + " AND " +
                        MiscHelper.addSingleQuote(StatisticsHelper.getLastDayOfLastMonth());
                break;
            case StatsPeriod.ALL_TIME:
                // All time is expressed as every date up to and including today.
                dateOperator = "<=";
                date = MiscHelper.addSingleQuote(StatisticsHelper.today());
                break;
            default:
                // Unknown periods fall back to today's data.
                dateOperator = "=";
                date = MiscHelper.addSingleQuote(StatisticsHelper.today());
                break;
        }
    }

    /**
     * <h3>Get number of quiz that has been taken since the date range VS today</h3>
     *
     * <p>This method will get quiz done taken for the period set using setDate() method</p>
     *
     * @return String because if no quiz, returns "-" otherwise return total of quiz taken
     */
    public String getQuizTakenCount() {
        // The count is unboxed for the comparison, so a null count from the model would throw
        // here; zero and negative both map to NA.
        Integer count = statModel.getQuizTakenCount(dateOperator, date);

        // if count is larger than 0, set the String. Otherwise return "-"
        return (count > 0) ? String.valueOf(count) : NA;
    }

    /**
     * <h3>Get highest score from quiz has been completed since the date range set VS today</h3>
     *
     * <p>This method will get the highest score from quiz completed since the range VS today</p>
     *
     * @return "-" if there is no quiz was completed, otherwise return the score
     */
    public String getHighestScore() {
        // Relies on getDataList having set countTaken and highestScore first; calling it earlier
        // throws on the null countTaken. The score is truncated, so 87.9 shows as "87%".
        return countTaken.equals(NA) ? NA : String.valueOf(highestScore.intValue()) + "%";
    }

    /**
     * <h3>Get lowest score from quiz has been completed since the date range set VS today</h3>
     *
     * <p>This method will get the lowest score from quiz completed since the range VS today. If the
     * lowestScore were equals to highestScore or no quiz were completed since the date range,
     * return "-" </p>
     *
     * @return "-" if there is no quiz was completed, otherwise return the score
     */
    public String getLowestScore() {
        // Lowest is hidden when it equals highest, so a single quiz, or several with one score,
        // shows only the highest value.
        return (countTaken.equals(NA) || lowestScore.equals(highestScore)) ? NA : String.valueOf(lowestScore.intValue()) + "%";
    }

    /**
     * <h3>Get average score from all quiz has been completed since the date range set VS today</h3>
     *
     * <p>This method will get the average score from all quiz completed since the range VS today</p>
     *
     * @return "-" if there is no quiz was completed, otherwise return the score
     */
    public String getAverageScore() {
        return (countTaken.equals(NA) ? NA : String.valueOf(averageScore.intValue()) + "%");
    }

    /**
     * <h3>Get most subject taken since the date range set VS today</h3>
     *
     * <p>This method will get the most subject taken since the range VS today</p>
     *
     * @return "-" if there is no quiz was completed, otherwise return the most subject taken
     */
    public String getMostSubjectTaken() {
        // mostSubjectTaken is cached here so getLessSubjectTaken can compare against it; call this
        // first or the least value is never suppressed.
        mostSubjectTaken = statModel.getSubjectTaken("MAX", dateOperator, date);
        return (countTaken.equals(NA) ? NA : mostSubjectTaken);
    }

    /**
     * <h3>Get less subject taken since the date range set VS today</h3>
     *
     * <p>This method will get the less subject taken since the range VS today</p>
     *
     * @return "-" if there is no quiz was completed, otherwise return the less subject taken
     */
    public String getLessSubjectTaken() {
        String lessSubjectTaken = statModel.getSubjectTaken("MIN", dateOperator, date);
        // Returns NA when least equals most, which covers a period where only one subject was
        // taken.
        return (countTaken.equals(NA) || lessSubjectTaken.equals(mostSubjectTaken)) ? NA : lessSubjectTaken;
    }

    /**
     * <h3>Get most scored subject taken since the date range set VS today</h3>
     *
     * <p>This method will get the most score subject taken since the range VS today</p>
     *
     * @return "-" if there is no quiz was completed, otherwise return the most scored subject taken
     */
    public String getMostScoredSubject() {
        // mostScoredSubject is cached for getLessScoredSubject, so this must run before it.
        mostScoredSubject = statModel.getScoredSubject("MAX", dateOperator, date);
        return (countTaken.equals(NA) ? NA : mostScoredSubject);
    }

    /**
     * <h3>Get less scored subject taken since the date range set VS today</h3>
     *
     * <p>This method will get the less score subject taken since the range VS today</p>
     *
     * @return "-" if there is no quiz was completed, otherwise return the less scored subject taken
     */
    public String getLessScoredSubject() {
        String lessScoredSubject = statModel.getScoredSubject("MIN", dateOperator, date);
        return (countTaken.equals(NA) || lessScoredSubject.equals(mostScoredSubject)) ? NA : lessScoredSubject;
    }

    private int getColor(int resource) {
        return mContext.getResources().getColor(resource);
    }

    /**
     * <h3>Get list of statistic since the date range set VS today</h3>
     *
     * <p>This method will get list of statistic from the range set VS today.</p>
     *
     * @param period is the range to query the data from SQLite
     * @return It will return list of statistic for CountTaken, HighestScore, AverageScore, and
     * LowestScore
     */
    public ArrayList<Statistic> getDataList(int period) {
        // setDate must run before any model query, since every query reads dateOperator and date.
        setDate(period);
        ArrayList<Statistic> list = new ArrayList<>();
        // Loads highestScore, averageScore and lowestScore into the model's fields, which are read
        // below.
        statModel.getScores(dateOperator, date);

        // Quiz taken
        countTaken = getQuizTakenCount();
        stat = new Statistic();
        stat.setTitle(mContext.getResources().getString(R.string.stats_count_quiz_taken));
        stat.setValue(countTaken);
        stat.setValueColor(getColor(R.color.black));
        list.add(stat);

        // Highest score
        highestScore = statModel.highestScore;
        // Compared by reference with NA; this works because getQuizTakenCount returns the NA
        // constant itself rather than an equal copy.
        Integer colorHighest = (countTaken == NA) ? getColor(R.color.black) : getColor(MiscHelper.getMarkColoringResource(highestScore));
        stat = new Statistic();
        stat.setTitle(mContext.getResources().getString(R.string.stats_highest_score));
        stat.setValue(getHighestScore());
        stat.setValueColor(colorHighest);
        list.add(stat);

        // Average score
        averageScore = statModel.averageScore;
        Integer colorAverage = (countTaken == NA) ? getColor(R.color.black) : getColor(MiscHelper.getMarkColoringResource(averageScore));
        stat = new Statistic();
        stat.setTitle(mContext.getResources().getString(R.string.stats_average_score));
        stat.setValue(getAverageScore());
        stat.setValueColor(colorAverage);
        list.add(stat);

        // Lowest score
        lowestScore = statModel.lowestScore;
        Integer colorLowest = (countTaken == NA) ? getColor(R.color.black) : getColor(MiscHelper.getMarkColoringResource(lowestScore));
        stat = new Statistic();
        stat.setTitle(mContext.getResources().getString(R.string.stats_lowest_score));
        stat.setValue(getLowestScore());
        stat.setValueColor(colorLowest);
        list.add(stat);

        return list;
    }

}
