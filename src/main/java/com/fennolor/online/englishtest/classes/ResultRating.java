package com.fennolor.online.englishtest.classes;

import android.content.Context;

import com.fennolor.online.englishtest.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Turns a percentage mark into star ratings and wording taken from resources.
 */
public class ResultRating {

    public static String[] MARKING_WORDING;
    public static List<String[]> PERFORMANCE_WORDING;
    private Context mContext;
    private float mark;
    private int performanceLevel = 0;

    public ResultRating(Context context) {
        mContext = context;
        // Static fields are replaced on every construction, so all instances share the latest
        // arrays.
        MARKING_WORDING = mContext.getResources().getStringArray(R.array.marking_point_wording);
        PERFORMANCE_WORDING = new ArrayList<>();
        PERFORMANCE_WORDING.add(0, mContext.getResources().getStringArray(R.array.performance_worst_wording));
        PERFORMANCE_WORDING.add(1, mContext.getResources().getStringArray(R.array.performance_average_wording));
        PERFORMANCE_WORDING.add(2, mContext.getResources().getStringArray(R.array.performance_good_wording));
    }

    public void setResult(int totalCorrect, int totalQuestion) {
        // With 0 questions the mark is NaN or Infinity.
        this.mark = ((float) totalCorrect / totalQuestion) * 100;
        // The same 0 to 10 point as getResultWording: 0 to 4 is worst, 5 and 6 average, 7 to 10
        // good.
        int point = Math.round(this.getRatingValue() * 2);
        this.performanceLevel = point >= 7 ? 2 : (point >= 5 ? 1 : 0);
    }

    public float getRatingValue() {
        // Maps 0 to 100 onto 0 to 5. For example, 70 gives 3.5.
        return this.mark / 10 / 2;
    }

    public String getResultWording() {
        // Index 0 to 10, so the marking wording array needs 11 entries. For example, 3.5 gives 7.
        int point = Math.round(this.getRatingValue() * 2);
        return MARKING_WORDING[point];
    }

    public String getPerformanceWording() {
        // performanceLevel is set from the mark in setResult.
        String performanceWording[] = PERFORMANCE_WORDING.get(performanceLevel);
        int rand = randInt(0, performanceWording.length - 1);
        return performanceWording[rand];
    }

    /**
     * Return random integer to get random choice
     * of performance messages
     *
     * @param min
     * @param max
     * @return
     */
    public static int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }
}
