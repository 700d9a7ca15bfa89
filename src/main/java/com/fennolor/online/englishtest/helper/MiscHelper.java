/*
 * Static helpers for screen metrics, orientation choice, mark colouring and icon sizing. The size
 * and orientation methods read the DisplayMetrics and convert pixels to dp by dividing by density.
 * getMarkColoringResource maps a mark to one of eleven colour resources in steps of ten.
 */
package com.fennolor.online.englishtest.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

import com.fennolor.online.englishtest.R;

public class MiscHelper {
	/**
	 * Density factors of the standard buckets, used as upper bounds in getMarkingIconSize.
	 */
	public class ScreenDensity {
		public final static float LDPI = 0.75f;
        public final static float MDPI = 1.0f;
        public final static float HDPI = 1.5f;
        public final static float XHDPI = 2.0f;
        public final static float XXHDPI = 3.0f;
        public final static float XXXHDPI = 4.0f;
    }
	
    /**
     * Determines whether or not we have a 'large' screen, where large means
     * the longest side is more than 960dp.
     *
     * @param activity The current activity.
     * @return true if the screen is large
     */
    public static boolean isLargeScreen(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Takes the longer side whatever the orientation. For example, 1920x1080 px at density 2.0
        // gives 960 dp, which is not large because the test is strictly greater.
        int largest = Math.max(metrics.widthPixels, metrics.heightPixels);
        float scaled = largest / metrics.density;
        return scaled > 960;
    }

    /**
     * Width of the current orientation only; for example, 1080 px at density 3.0 gives 360.
     */
    public static Float getScreenWidthInDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = activity.getResources().getDisplayMetrics().density;
        return metrics.widthPixels / density;
    }
    /**
     * Landscape on large screens, portrait otherwise.
     *
     * @param activity The current activity.
     * @return The preferred screen orientation for this activity.
     */
    public static int getPreferredScreenOrientation(Activity activity) {
        return isLargeScreen(activity) ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
	
	/**
	 * Only exactly 100 gets mark_100, and each lower band of ten picks the next colour, so 75
	 * matches mark_70. Negative marks match no branch and return 0.
	 */
	public static Integer getMarkColoringResource(float mark) {
		Integer coloring = 0;
		if (mark == 100) {
			coloring = R.color.mark_100;
		} else if (mark >= 90) {
			coloring = R.color.mark_90;
		} else if (mark >= 80) {
			coloring = R.color.mark_80;
		} else if (mark >= 70) {
			coloring = R.color.mark_70;
		} else if (mark >= 60) {
			coloring = R.color.mark_60;
		} else if (mark >= 50) {
			coloring = R.color.mark_50;
		} else if (mark >= 40) {
			coloring = R.color.mark_40;
		} else if (mark >= 30) {
			coloring = R.color.mark_30;
		} else if (mark >= 20) {
			coloring = R.color.mark_20;
		} else if (mark >= 10) {
			coloring = R.color.mark_10;
		} else if (mark >= 0) {
			coloring = R.color.mark_0;
		}
		
		return coloring;
	}
	
	public static String addSingleQuote(String str){
		
		return "'"+str+"'";
	}
	
	/**
	 * Picks the size of the first bucket the density does not exceed. For example, density 2.625
	 * is above XHDPI but within XXHDPI, giving 70; densities above 4.0 keep the default 100.
	 */
	public static Integer getMarkingIconSize(Context context){
		Integer iconSize = 100;
		Float density = context.getResources().getDisplayMetrics().density;
		if(density <= ScreenDensity.LDPI){
			iconSize = 15;
		} else if(density <= ScreenDensity.MDPI){
			iconSize = 20;
		} else if(density <= ScreenDensity.HDPI){
			iconSize = 30;
		} else if(density <= ScreenDensity.XHDPI){
			iconSize = 45;
		} else if(density <= ScreenDensity.XXHDPI){
			iconSize = 70;
		} else if(density <= ScreenDensity.XXXHDPI){
			iconSize = 90;
		}
		return iconSize;
	}
}
