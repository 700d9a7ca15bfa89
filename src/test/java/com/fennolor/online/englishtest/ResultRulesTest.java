/*
 * Checks the plain rules behind the result screen. ResultRating turns a score into half-stars and
 * an index into its wording array, and picks performance wording by mark. RewardedPoint keeps a
 * point balance and a retry counter. MiscHelper maps a mark to a colour resource.
 */
package com.fennolor.online.englishtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fennolor.online.englishtest.classes.ResultRating;
import com.fennolor.online.englishtest.classes.RewardedPoint;
import com.fennolor.online.englishtest.helper.MiscHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The rules under the result screen: stars and wording, reward points, mark colours.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ratingGivesHalfStarsAndTheWordingOfTheRoundedHalfStar() {
        ResultRating rating = new ResultRating(context);
        String[] wording = context.getResources().getStringArray(R.array.marking_point_wording);
        // 7 of 10 gives 3.5 stars. The wording index counts half-stars from 0 to 10, so 3.5 gives
        // index 7.
        rating.setResult(7, 10);
        assertEquals(3.5f, rating.getRatingValue(), 0.0001f);
        assertEquals(wording[7], rating.getResultWording());
        // 1 of 3 gives about 1.67 stars, which rounds to the half-star 1.5 and wording index 3.
        rating.setResult(1, 3);
        assertEquals(wording[3], rating.getResultWording());
        rating.setResult(0, 4);
        assertEquals(wording[0], rating.getResultWording());
        // A full score gives 5 stars and the last wording, index 10.
        rating.setResult(4, 4);
        assertEquals(5f, rating.getRatingValue(), 0f);
        assertEquals(wording[10], rating.getResultWording());
    }

    @Test
    public void performanceWordingFollowsTheMark() {
        ResultRating rating = new ResultRating(context);
        rating.setResult(4, 4);
        // Each array holds several phrases, so the test checks membership. A mark of 100% falls
        // under good, 50% under average and 25% under worst.
        assertTrue(Arrays.asList(context.getResources().getStringArray(R.array.performance_good_wording)).contains(rating.getPerformanceWording()));
        rating.setResult(1, 2);
        assertTrue(Arrays.asList(context.getResources().getStringArray(R.array.performance_average_wording)).contains(rating.getPerformanceWording()));
        rating.setResult(1, 4);
        assertTrue(Arrays.asList(context.getResources().getStringArray(R.array.performance_worst_wording)).contains(rating.getPerformanceWording()));
    }

    @Test
    public void pointsStartAtTenAndRevisionSpendsTenOnlyWhenThereAreEnough() {
        RewardedPoint points = new RewardedPoint(context);
        // A new balance starts at INITIAL_POINT, which is enough for a revision.
        assertEquals(RewardedPoint.INITIAL_POINT, points.getBalancePoint());
        assertTrue(points.hasEnoughPoint());
        // One deduction empties the balance; a second deduction at 0 leaves it at 0.
        points.deductPoint();
        assertEquals(0, points.getBalancePoint());
        assertFalse(points.hasEnoughPoint());
        points.deductPoint();
        assertEquals(0, points.getBalancePoint());
        // A balance of 9 is still not enough; reaching 10 is.
        points.addPoint(9);
        assertFalse(points.hasEnoughPoint());
        points.addPoint(1);
        assertTrue(points.hasEnoughPoint());
    }

    @Test
    public void everyThirdRetryReachesTheLimitUntilReset() {
        RewardedPoint points = new RewardedPoint(context);
        // The limit is reached after two increments but not after a third. After resetRetryLoadAd,
        // two increments reach it again.
        assertFalse(points.reachRetryLoadAd());
        points.incRetryLoadAd();
        assertFalse(points.reachRetryLoadAd());
        points.incRetryLoadAd();
        assertTrue(points.reachRetryLoadAd());
        points.incRetryLoadAd();
        assertFalse(points.reachRetryLoadAd());
        points.resetRetryLoadAd();
        points.incRetryLoadAd();
        points.incRetryLoadAd();
        assertTrue(points.reachRetryLoadAd());
    }

    @Test
    public void marksAreColouredByTens() {
        // Marks fall into bands of ten. 100 has its own colour, 99.9 drops to the 90 band and 49.9
        // to the 40 band.
        assertEquals(Integer.valueOf(R.color.mark_100), MiscHelper.getMarkColoringResource(100f));
        assertEquals(Integer.valueOf(R.color.mark_90), MiscHelper.getMarkColoringResource(99.9f));
        assertEquals(Integer.valueOf(R.color.mark_50), MiscHelper.getMarkColoringResource(50f));
        assertEquals(Integer.valueOf(R.color.mark_40), MiscHelper.getMarkColoringResource(49.9f));
        assertEquals(Integer.valueOf(R.color.mark_10), MiscHelper.getMarkColoringResource(10f));
        assertEquals(Integer.valueOf(R.color.mark_0), MiscHelper.getMarkColoringResource(0f));
        // A negative mark gives 0 rather than a colour resource id.
        assertEquals(Integer.valueOf(0), MiscHelper.getMarkColoringResource(-1f));
    }
}
