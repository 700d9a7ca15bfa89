// Stand-in for the Chartboost SDK (not shipped here): lifecycle calls that show no ad.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /**
     * True only when an ad on screen took the Back press; none ever shows.
     */
    public static boolean onBackPressed() {
        return false;
    }
}
