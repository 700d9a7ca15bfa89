/*
 * Measures how long a quiz takes and keeps the figures in the quiz-timer preferences, so they
 * outlive this object. start records the start time, resume and pause bracket the active periods,
 * and stop adds the last period and records the finish. Each addition is a difference between
 * SystemClock.uptimeMillis readings, added to the stored total. The getters read those preferences
 * back as text, as whole seconds or as a minutes-and-seconds phrase.
 */
package com.fennolor.online.englishtest.classes;

import android.content.Context;
import android.os.SystemClock;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class QuizTimer {

    private static String TIME_START_LONG = "long-time-start";
    private static String TIME_START_STRING = "string-time-start";
    private static String TIME_STOP_LONG = "long-time-stop";
    private static String TIME_STOP_STRING = "string-time-stop";
    private static String TIME_TAKEN_LONG = "long-time-taken";
    private static String TAG = "TIMER";
    private Preferences preferences;
    private long startTime;
    private long resumeTime;
    private long stopTime;
    private DateFormat dateFormat;

    public QuizTimer(Context context) {
        preferences = new Preferences(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public void start() {
        // start sets the reference point for the first interval but does not reset the stored
        // total, which only Preferences.clearAll removes.
        startTime = resumeTime = SystemClock.uptimeMillis();
        preferences.updateTimer(TIME_START_LONG, startTime);
        preferences.updateTimer(TIME_START_STRING, dateFormat.format(new Date()));
    }

    public void resume() {
        // This only moves the in-memory reference point; nothing is stored until pause or stop
        // runs.
        resumeTime = SystemClock.uptimeMillis();
    }

    public void pause() {
        long pauseTime = SystemClock.uptimeMillis();
        // Example: resuming at 10,000 ms and pausing at 25,000 ms adds 15,000 ms to the stored
        // total.
        long diffTime = pauseTime - resumeTime;

        // get last taken when resumed
        long lastTimeTaken = preferences.timer.getLong(TIME_TAKEN_LONG, 0L);

        // now update time again
        preferences.updateTimer(TIME_TAKEN_LONG, lastTimeTaken + diffTime);
        // Counted up to here, so a second pause or a stop before the next resume adds only what
        // follows.
        resumeTime = pauseTime;
    }

    public void stop() {
        stopTime = SystemClock.uptimeMillis();
        long diffTime = stopTime - resumeTime;

        // get last taken when resumed
        long lastTimeTaken = preferences.timer.getLong(TIME_TAKEN_LONG, 0L);

        // now update time again
        preferences.updateTimer(TIME_TAKEN_LONG, lastTimeTaken + diffTime);
        preferences.updateTimer(TIME_STOP_LONG, stopTime);
        preferences.updateTimer(TIME_STOP_STRING, dateFormat.format(new Date()));
    }

    public String getTime(long time) {

        // convert from milliseconds to minutes and seconds
        long minutes = TimeUnit.MILLISECONDS.toMinutes(time);
        // Seconds left over after whole minutes: 125,000 ms gives 2 minutes and 125 - 120 = 5
        // seconds, shown as "2 minutes 5 seconds".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(time) -
                TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(time)
                );

        // only take seconds
        if (minutes == 0) {
            return String.format("%d seconds", seconds);
        }

        // only take minutes
        if (seconds == 0) {
            // This branch handles exact whole minutes: 60,000 ms gives "1 minute" and 180,000 ms
            // gives "3 minutes".
            if (minutes == 1) {
                return String.format("%d minute", minutes);
            } else {
                return String.format("%d minutes", minutes);
            }
        }

        // take both seconds and minute
        if (seconds == 1 && minutes == 1) {
            return String.format("%d minute %d second", minutes, seconds);
        } else if (seconds > 1 && minutes == 1) {
            return String.format("%d minute %d seconds", minutes, seconds);
        } else if (seconds == 1 && minutes > 1) {
            return String.format("%d minutes %d second", minutes, seconds);
        } else {
            return String.format("%d minutes %d seconds", minutes, seconds);
        }
    }

    public String getTimeStart() {
        // Returns an empty string when start has never stored a value.
        return preferences.timer.getString(TIME_START_STRING, "");
    }

    public String getTimeStop() {
        return preferences.timer.getString(TIME_STOP_STRING, "");
    }

    public Integer getTimeTaken() {
        long timeTaken = preferences.timer.getLong(TIME_TAKEN_LONG, 0L);
        Double seconds = timeTaken / 1000.0;
        // intValue truncates, so 15,999 ms gives 15 seconds.
        return seconds.intValue();
    }

    public String getTimeTakenString() {
        return this.getTime(preferences.timer.getLong(TIME_TAKEN_LONG, 0L));
    }
}
