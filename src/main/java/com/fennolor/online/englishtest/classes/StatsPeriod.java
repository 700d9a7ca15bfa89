package com.fennolor.online.englishtest.classes;

/**
 * <h1>Statistics Period class</h1>
 * <p>This class will provide static method to return String period based on passing integer period</p>
 */
public class StatsPeriod {

    // button range
    public static final int TODAY = 0;
    public static final int YESTERDAY = 1;
    public static final int KELMARIN = 2;
    public static final int LAST_WEEK = 3;
    public static final int LAST_MONTH = 4;
    public static final int ALL_TIME = 5;

    /**
     * <h1>Get period</h1>
     * <p>This method will return the String state based on passing period integer</p>
     *
     * @param period is the button pressed
     * @return return String to inform user that he/she is got the report between this date range
     */
    public static String getPeriod(int period) {
        switch (period) {
            case TODAY:
                return "Today";
            case YESTERDAY:
                return "Yesterday";
            case KELMARIN:
                return "Kelmarin";
            case LAST_WEEK:
                return "Last Week";
            case LAST_MONTH:
                return "Last Month";
            case ALL_TIME:
                return "All Time";
            default:
                // Unknown values return a message with the number rather than throwing.
                return "Position out of range:" + String.valueOf(period);
        }
    }
}
