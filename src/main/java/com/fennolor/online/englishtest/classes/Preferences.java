package com.fennolor.online.englishtest.classes;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Holds one SharedPreferences file per kind of quiz state, all private to the app.
 */
public class Preferences {

    public static final String RETRY_LOAD_AD_COUNT = "retry_load_ad_count";
    /**
     * Key in the reward-points file, which also holds the ad retry count.
     */
    private static String REWARD_POINT = "user_reward_point";
    public SharedPreferences positionPrefs;
    public SharedPreferences answerStatePrefs;
    public SharedPreferences userAnswerPrefs;
    public SharedPreferences showUserAnswerPrefs;
    public SharedPreferences realAnswerPrefs;
    public SharedPreferences timer;
    /**
     * Not cleared by clearAll, so reward points and the retry count outlive a quiz.
     */
    public SharedPreferences rewardPoints;

    public Preferences(Context ctx) {
        positionPrefs = ctx.getSharedPreferences("position-id-preferences",
                Context.MODE_PRIVATE);
        answerStatePrefs = ctx.getSharedPreferences("answer-state-preferences",
                Context.MODE_PRIVATE);
        userAnswerPrefs = ctx.getSharedPreferences("user-answer-preferences",
                Context.MODE_PRIVATE);
        showUserAnswerPrefs = ctx.getSharedPreferences("show-user-answer-preferences",
                Context.MODE_PRIVATE);
        realAnswerPrefs = ctx.getSharedPreferences("real-answer-preferences",
                Context.MODE_PRIVATE);
        timer = ctx.getSharedPreferences("quiz-timer",
                Context.MODE_PRIVATE);
        rewardPoints = ctx.getSharedPreferences("reward-points",
                Context.MODE_PRIVATE);
    }

    /**
     * Store position ID based on position index
     *
     * @param pos
     * @param id
     */
    public void savePositionId(int pos, int id) {
        SharedPreferences.Editor editor = positionPrefs.edit();
        // Keyed by the position index as text, for example position 3 is stored under "3".
        editor.putInt(String.valueOf(pos), id);
        editor.commit();
    }

    /**
     * Store answer state based on question ID
     *
     * @param id
     * @param state
     */
    public void saveAnswerState(int id, int state) {
        // Shares keys with the String overload; storing both an int and a String for one ID leaves
        // only the last one written.
        SharedPreferences.Editor editor = answerStatePrefs.edit();
        editor.putInt(String.valueOf(id), state);
        editor.commit();
    }

    /**
     * Store user's answers temporarily as answer state.
     *
     * @param questionId
     * @param answer
     */
    public void saveAnswerState(int questionId, String answer) {

        // storing temporary answer state
        SharedPreferences.Editor editor = answerStatePrefs.edit();
        // Written with commit, which is synchronous, so the value is on disk before the method
        // returns.
        editor.putString(String.valueOf(questionId), answer);
        editor.commit();
    }

    /**
     * To store real answers, use putString directly on object
     */

    /**
     * Store users' answers for marking
     *
     * @param questionId
     * @param answer
     */
    public void saveUserAnswers(int questionId, String answer) {
        SharedPreferences.Editor editor = userAnswerPrefs.edit();
        editor.putString(String.valueOf(questionId), answer);
        editor.commit();
    }

    /**
     * Store users' answers for display
     *
     * @param questionId
     * @param answer
     */
    public void saveShowUserAnswers(int questionId, String answer) {
        SharedPreferences.Editor editor = showUserAnswerPrefs.edit();
        editor.putString(String.valueOf(questionId), answer);
        editor.commit();
    }

    /**
     * Store a quiz timer value
     *
     * @param key
     */
    public void updateTimer(String key, long value) {
        // Timer keys hold longs and strings; reading a key as the wrong type throws
        // ClassCastException.
        SharedPreferences.Editor editor = timer.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void updateTimer(String key, String value) {
        SharedPreferences.Editor editor = timer.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Clear sharedPrefs. Object is passed as param with type SharedPrefs
     *
     * @param object
     */
    public void clear(SharedPreferences object) {
        SharedPreferences.Editor editor = object.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Clear all quiz sharedPrefs
     */
    public void clearAll() {
        // Clears all quiz state files but not rewardPoints.
        clear(positionPrefs);
        clear(answerStatePrefs);
        clear(userAnswerPrefs);
        clear(showUserAnswerPrefs);
        clear(realAnswerPrefs);
        clear(timer);
    }

    /*
     * Store String directly on the given SharedPrefs object
     */
    public void putString(SharedPreferences object, String key, String value) {
        SharedPreferences.Editor editor = object.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /*
     * Store Integer directly on the given SharedPrefs object
     */
    public void putInt(SharedPreferences object, String key, Integer value) {
        SharedPreferences.Editor editor = object.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Each stored answer counts once, whatever its value, including an empty string.
     */
    public int getUserAnsweredCount() {
        // check user's answer
        Map<String, ?> userAnswer = userAnswerPrefs.getAll();
        // return user's answered count
        return userAnswer.size();
    }

    /**
     * Counts entries in realAnswerPrefs, which are filled by other code through putString.
     */
    public int getQuestionCount() {
        // check real answers
        Map<String, ?> realAnswer = realAnswerPrefs.getAll();
        // return question count
        return realAnswer.size();
    }

    public void storeRewardPoint(Integer points) {
        SharedPreferences.Editor editor = rewardPoints.edit();
        editor.putInt(REWARD_POINT, points);
        editor.commit();
    }

    public int getRewardPoint() {
        // A user who has never stored points starts with INITIAL_POINT.
        return rewardPoints.getInt(REWARD_POINT, RewardedPoint.INITIAL_POINT);
    }

    public void storeLoadAdRetryCount(int count) {
        SharedPreferences.Editor editor = rewardPoints.edit();
        editor.putInt(RETRY_LOAD_AD_COUNT, count);
        editor.commit();
    }

    public int getLoadAdRetryCount() {
        // Defaults to 1, the same value resetRetryLoadAd stores, so a fresh install counts from 1.
        return rewardPoints.getInt(RETRY_LOAD_AD_COUNT, 1);
    }
}
