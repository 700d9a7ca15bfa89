/*
 * Robolectric tests that finish a quiz through the App helper, open the result or review screen
 * for that result, and check the views, the reward point balance, and which activity starts next.
 * Most scenarios start from a stored balance and quiz 1 with two right and two wrong answers, so
 * the points can be traced: one point is added per correct answer, a revision costs ten, and a
 * watched video adds thirty.
 */
package com.fennolor.online.englishtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.RewardedPoint;
import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Jobs 7 to 10: the result of a quiz finished through the app, revising it with or without
 * enough points, retaking it, going back to the list, and the review screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterQuizTest {
    /**
     * The Robolectric application context, used for Preferences, RewardedPoint, system services
     * and intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Quiz 1 answered B (right), C (wrong), 0 (wrong), "Membaca" (right) in 65 seconds. */
    private QuizResultActivity result(int balance) {
        // The starting balance is stored before the quiz is finished, so the credit for correct
        // answers lands on top of it: 10 becomes 12, and 0 becomes 2.
        new Preferences(context).storeRewardPoint(balance);
        int resultId = App.finishQuiz(1, Duration.ofSeconds(65), "B", "C", "0", "Membaca");
        Intent intent = new Intent(context, QuizResultActivity.class).putExtra("result_id", resultId);
        // The result screen is opened with the id that finishQuiz returned, under the result_id
        // extra.
        return App.start(QuizResultActivity.class, intent);
    }

    private static String text(QuizResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resultShowsMarkRatingFiguresAndCreditsOnePointPerCorrectAnswer() {
        QuizResultActivity activity = result(10);
        assertEquals("Latihan Kata Nama", text(activity, R.id.tvTitleQuizTitle));
        // Two right answers out of four give the text 2/4 in the mark_50 colour, a rating of 2.5
        // and the wording Average.
        assertEquals("2/4", text(activity, R.id.tvCorrectPerTotalQuestion));
        assertEquals(ContextCompat.getColor(context, R.color.mark_50), ((TextView) activity.findViewById(R.id.tvCorrectPerTotalQuestion)).getCurrentTextColor());
        assertEquals(2.5f, ((RatingBar) activity.findViewById(R.id.rbRating)).getRating(), 0f);
        assertEquals("Average", text(activity, R.id.tvRatingWording));
        assertEquals("4", text(activity, R.id.tvTotalAnswered));
        assertEquals("4", text(activity, R.id.tvTotalQuestion));
        assertEquals("2", text(activity, R.id.tvCorrectAnswer));
        // The 65 seconds are expected to be spelled out as one minute and five seconds.
        assertEquals("1 minute 5 seconds", text(activity, R.id.tvTimeTaken));
        // Two points are received for the two right answers and added to the stored 10, giving 12
        // both on screen and in RewardedPoint.
        assertEquals("2", text(activity, R.id.tvRewardedPointReceived));
        assertEquals("12", text(activity, R.id.tvRewardedPointBalance));
        assertEquals(12, new RewardedPoint(context).getBalancePoint());
    }

    @Test
    public void reviseWithEnoughPointsSpendsTenAndOpensTheReview() {
        QuizResultActivity activity = result(10);
        // From 12 points the revision costs 10 and leaves 2. The revise intent must carry the same
        // result_id, and the result screen finishes.
        activity.findViewById(R.id.btnRevise).performClick();
        Intent revise = App.started(activity, QuizReviseActivity.class);
        assertEquals(activity.getIntent().getIntExtra("result_id", 0), revise.getIntExtra("result_id", -1));
        assertEquals(2, new RewardedPoint(context).getBalancePoint());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reviseWithTooFewPointsOfflineOnlyAlerts() {
        QuizResultActivity activity = result(0);
        // A balance of 2, below the 10 that a revision costs, is expected in red.
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.tvRewardedPointBalance)).getCurrentTextColor());
        // Clearing the active network takes the offline branch: only the No Internet Connection
        // dialog appears, and after the looper idles no activity has been started.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnRevise).performClick();
        assertEquals("No Internet Connection", shadowOf(App.dialog()).getTitle().toString());
        App.idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reviseWithTooFewPointsOffersAVideoAndOpensTheReviewWhenNoneLoads() {
        QuizResultActivity activity = result(0);
        activity.findViewById(R.id.btnRevise).performClick();
        assertEquals("Point not enough", shadowOf(App.dialog()).getTitle().toString());
        // Declining the Point not enough dialog starts nothing.
        App.click(App.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Once a second of looper time has passed and the ad request has failed, accepting the
        // dialog opens the review without charging, so the balance stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the ad request fails
        activity.findViewById(R.id.btnRevise).performClick();
        App.click(App.dialog(), DialogInterface.BUTTON_POSITIVE);
        App.started(activity, QuizReviseActivity.class);
        assertEquals(2, new RewardedPoint(context).getBalancePoint());
    }

    @Test
    public void whileAVideoIsStillLoadingEveryThirdTryOpensTheReview() {
        QuizResultActivity activity = result(0);
        // While the video is still loading, the first two accepted offers start nothing.
        for (int tries = 1; tries <= 2; tries++) {
            activity.findViewById(R.id.btnRevise).performClick();
            App.click(App.dialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
        // The third accepted offer opens the review.
        activity.findViewById(R.id.btnRevise).performClick();
        App.click(App.dialog(), DialogInterface.BUTTON_POSITIVE);
        App.started(activity, QuizReviseActivity.class);
    }

    @Test
    public void aWatchedVideoAddsThirtyPointsAndReviseThenOpensDirectly() {
        QuizResultActivity activity = result(0);
        // Calling onRewarded credits the video: 2 plus 30 gives 32, now shown in blue. The
        // revision then opens without a dialog and leaves 32 minus 10, which is 22.
        activity.onRewarded(new RewardItem() { });
        TextView balance = activity.findViewById(R.id.tvRewardedPointBalance);
        assertEquals("32", balance.getText().toString());
        assertEquals(Color.BLUE, balance.getCurrentTextColor());
        activity.findViewById(R.id.btnRevise).performClick();
        App.started(activity, QuizReviseActivity.class);
        assertEquals(22, new RewardedPoint(context).getBalancePoint());
    }

    @Test
    public void retakeRestartsTheQuizAndQuizListGoesBackToTheListing() {
        QuizResultActivity activity = result(10);
        activity.findViewById(R.id.btnRetake).performClick();
        // Retake restarts quiz 1 through its quiz_id extra and finishes the result screen.
        // Starting that intent must leave the answered count in Preferences at 0.
        Intent retake = App.started(activity, QuizTakeActivity.class);
        assertEquals(1, retake.getIntExtra("quiz_id", 0));
        assertTrue(activity.isFinishing());
        QuizTakeActivity again = App.start(QuizTakeActivity.class, retake);
        assertEquals(0, new Preferences(again).getUserAnsweredCount());

        // A fresh result screen is opened because the first one has already finished.
        activity = result(10);
        activity.findViewById(R.id.btnQuizList).performClick();
        App.started(activity, QuizListingActivity.class);
        assertTrue(activity.isFinishing());
    }

    private static int flag(View row, String tag) {
        // Finds the option view by its tag, moves up to its parent, and reads the resource id that
        // the flag image there was created from.
        ImageView image = ((View) row.findViewWithTag(tag).getParent()).findViewById(R.id.answerFlagImage);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void reviewChecksOwnAnswersWithTicksAndCrossesAndTicksTheRightOnes() {
        new Preferences(context).storeRewardPoint(10);
        int resultId = App.finishQuiz(1, Duration.ofSeconds(30), "B", "C", "0", "Membaca");
        QuizReviseActivity activity = App.start(QuizReviseActivity.class, new Intent(context, QuizReviseActivity.class).putExtra("result_id", resultId));
        assertEquals("Revise", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Latihan Kata Nama", activity.getSupportActionBar().getSubtitle().toString());
        ListView list = activity.findViewById(R.id.lvLoadMoreItem);

        // Row 0 is multiple choice: the own answer B is checked and ticked, while A, which was
        // neither chosen nor right, gets the blank icon.
        View multipleChoice = App.row(list, 0);
        assertTrue(((RadioButton) multipleChoice.findViewWithTag("B")).isChecked());
        assertEquals(R.drawable.accept, flag(multipleChoice, "B"));
        assertEquals(R.drawable.ic_action_blank, flag(multipleChoice, "A"));

        // Rows 1 and 2 were answered wrong: the own choice gets the delete cross, and the right
        // option, B and then 1, gets the accept tick.
        View optionalSet = App.row(list, 1);
        assertTrue(((RadioButton) optionalSet.findViewWithTag("C")).isChecked());
        assertEquals(R.drawable.delete, flag(optionalSet, "C"));
        assertEquals(R.drawable.accept, flag(optionalSet, "B"));

        View trueFalse = App.row(list, 2);
        assertTrue(((RadioButton) trueFalse.findViewWithTag("0")).isChecked());
        assertEquals(R.drawable.delete, flag(trueFalse, "0"));
        assertEquals(R.drawable.accept, flag(trueFalse, "1"));

        // The sentence row shows the typed answer Membaca with a tick. Text is then entered into
        // the row, and the Finish button leads back to the quiz listing.
        View sentence = App.row(list, 3);
        assertEquals("Membaca", ((TextView) sentence.findViewById(R.id.answerEditText)).getText().toString());
        assertEquals(R.drawable.accept, shadowOf(((ImageView) sentence.findViewById(R.id.answerFlagImage)).getDrawable()).getCreatedFromResId());
        App.text(sentence, "Adik suka membaca buku cerita.");

        App.finishButton(list).performClick();
        App.started(activity, QuizListingActivity.class);
    }

    @Test
    public void reviewWithoutAResultShowsNoQuestions() {
        // Started without a result_id extra.
        QuizReviseActivity activity = App.start(QuizReviseActivity.class);
        assertEquals("Revise", activity.getSupportActionBar().getTitle().toString());
        // the section header and the Finish button only
        assertEquals(2, ((ListView) activity.findViewById(R.id.lvLoadMoreItem)).getAdapter().getCount());
    }

    @Test
    public void reviewTicksTheRightAnswerOfAnUnansweredQuestion() {
        // Quiz 2 is finished with its first question left unanswered (null) and B given for the
        // second.
        int resultId = App.finishQuiz(2, Duration.ofSeconds(30), null, "B");
        QuizReviseActivity activity = App.start(QuizReviseActivity.class, new Intent(context, QuizReviseActivity.class).putExtra("result_id", resultId));
        ListView list = activity.findViewById(R.id.lvLoadMoreItem);
        View unanswered = App.row(list, 0);
        // The unanswered row checks no option but still ticks the right one, C.
        assertFalse(((RadioButton) unanswered.findViewWithTag("C")).isChecked());
        assertEquals(R.drawable.accept, flag(unanswered, "C"));
        View wrong = App.row(list, 1);
        assertEquals(R.drawable.delete, flag(wrong, "B"));
        assertEquals(R.drawable.accept, flag(wrong, "A"));
        // In the wrong row, option C is expected to be hidden: the grandparent of the view tagged
        // C is GONE.
        assertEquals(View.GONE, ((View) wrong.findViewWithTag("C").getParent().getParent()).getVisibility());
    }
}
