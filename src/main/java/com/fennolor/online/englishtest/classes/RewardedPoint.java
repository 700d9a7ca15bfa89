/*
 * Keeps a persisted point balance and an ad-load retry counter, both in the reward-points
 * preferences. The balance starts at INITIAL_POINT when nothing is stored, and each deduction
 * takes REQUIRED_POINT.
 */
package com.fennolor.online.englishtest.classes;

import android.content.Context;

public class RewardedPoint {
    public static final int RETRY_LIMIT = 3;
    public static final int REWARDED_POINT = 30;
    public static final int INITIAL_POINT = 10;
    public static final int REQUIRED_POINT = 10;
    public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private Context mContext;
    protected Preferences preferences;

    public RewardedPoint(Context context) {
        mContext = context;
        preferences = new Preferences(mContext);
    }

    public int getBalancePoint() {
        return preferences.getRewardPoint();
    }

    public boolean hasEnoughPoint() {
        return this.getBalancePoint() >= REQUIRED_POINT;
    }

    public void addPoint(int point) {
        int mPoint = this.getBalancePoint();
        preferences.storeRewardPoint(mPoint + point);
    }

    public void deductPoint() {
        // Deducts only when the balance is at least REQUIRED_POINT, so this path never makes the
        // balance negative.
        if (this.hasEnoughPoint()) {
            int mPoint = this.getBalancePoint();
            preferences.storeRewardPoint(mPoint - REQUIRED_POINT);
        }
    }

    public void incRetryLoadAd() {
        int retryCount = preferences.getLoadAdRetryCount();
        preferences.storeLoadAdRetryCount(retryCount + 1);
    }

    public boolean reachRetryLoadAd() {
        int retryCount = preferences.getLoadAdRetryCount();
        // The counter starts at 1, so after two increments it reaches 3 and this returns true. It
        // is true again at 6, 9 and every later multiple of 3.
        return ((retryCount % RETRY_LIMIT) == 0);
    }

    public void resetRetryLoadAd() {
        preferences.storeLoadAdRetryCount(1);
    }
}
