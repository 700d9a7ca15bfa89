/*
 * Walks the quiz screens through the App helpers: expanding levels and picking a subject, toggling
 * a topic's details, starting a quiz with and without a network, answering each kind of question,
 * row recycling, and finishing through the summary dialog to a saved result. The assertions rely
 * on the app's stored data. Quiz 1, "Latihan Kata Nama", has four questions in which choice,
 * two-way and typed answers all occur. Quiz 2's second question shows only choices A and B.
 */
package com.fennolor.online.englishtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Quiz;
import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.orm.QuizModel;
import com.fennolor.online.englishtest.orm.ResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Jobs 2 to 6: pick a subject, browse its quizzes, start one, answer it and finish it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizFlowTest {

    /**
     * Flat positions count group rows and visible child rows in one sequence. With only group 0
     * expanded, flat 0 is that group, flat 1 its first subject and flat 2 its second. The first
     * idle lets rows from the previous expand be laid out before indexing.
     */
    private static void clickFlat(ExpandableListView levels, int flatPosition) {
        App.idle();
        // The child index is relative to the first visible position, as in App.row.
        View row = levels.getChildAt(flatPosition - levels.getFirstVisiblePosition());
        // performItemClick goes through ExpandableListView's own handling, which toggles a group
        // or fires the child click.
        levels.performItemClick(row, flatPosition, levels.getItemIdAtPosition(flatPosition));
        App.idle();
    }

    @Test
    public void pickingALevelAndSubjectListsItsTopicsUnderItsTitle() {
        QuizListingActivity activity = App.start(QuizListingActivity.class);
        ExpandableListView levels = activity.findViewById(R.id.ellSubjectListing);

        // With nothing expanded yet, flat 1 is the second group.
        clickFlat(levels, 1);                       // Tahun 5
        assertTrue(levels.isGroupExpanded(1));
        clickFlat(levels, 0);                       // Tahun 4: Tahun 5 closes
        assertTrue(levels.isGroupExpanded(0));
        assertFalse(levels.isGroupExpanded(1));
        clickFlat(levels, 2);                       // Tahun 4 > Bahasa Inggeris (subject 2)

        // Choosing a subject puts its name in the action bar title.
        assertEquals("Bahasa Inggeris", activity.getSupportActionBar().getTitle());
        View listing = activity.findViewById(R.id.fragmentQuizListing);
        ListView topics = listing.findViewById(R.id.lvLoadMoreItem);
        assertEquals(2, topics.getAdapter().getCount());
        String shown = Screens.texts(listing);
        assertTrue(shown, shown.contains("Nouns Quiz") && shown.contains("Verbs Quiz"));
        // A topic of the first subject is gone, so the listing was replaced rather than appended
        // to.
        assertFalse(shown, shown.contains("Latihan Kata Nama"));
    }

    @Test
    public void tappingAQuizRowOpensAndClosesItsDetails() {
        QuizListingActivity activity = App.start(QuizListingActivity.class);
        TextView title = App.text(activity.getWindow().getDecorView(), "Latihan Kata Nama");
        // The title's parent is the row that toggles on a tap.
        View row = (View) title.getParent();

        row.performClick();
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals("4", ((TextView) row.findViewById(R.id.tvTotalQuestion)).getText().toString());
        // "-" stands for a quiz that has never been taken.
        assertEquals("-", ((TextView) row.findViewById(R.id.tvTotalTaken)).getText().toString());
        assertEquals("-", ((TextView) row.findViewById(R.id.tvHighestScore)).getText().toString());

        row.performClick();
        // The second tap removes the details view from the row rather than hiding it, and the
        // title returns to blue.
        assertNull(row.findViewById(R.id.rlQuizDetail));
        assertEquals(Color.BLUE, title.getCurrentTextColor());
    }

    @Test
    public void startWithoutNetworkAlertsAndStartsNothing() {
        QuizListingActivity activity = App.start(QuizListingActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View row = (View) App.text(activity.getWindow().getDecorView(), "Latihan Kata Nama").getParent();
        row.performClick();
        row.findViewById(R.id.btnStart).performClick();
        App.idle();

        assertEquals("No Internet Connection", shadowOf(App.dialog()).getTitle().toString());
        // The alert shows, and no activity is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startOpensTheQuizWithClearedAnswers() {
        // With this executor, the task's background step runs at once on the calling thread. Its
        // completion still goes through the main looper, so the progress dialog is seen before the
        // idle and closed after it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        // A leftover answer under question 99 lets the test check that starting a quiz clears all
        // stored answers.
        preferences.saveUserAnswers(99, "A");
        QuizListingActivity activity = App.start(QuizListingActivity.class);
        View row = (View) App.text(activity.getWindow().getDecorView(), "Latihan Kata Nama").getParent();
        row.performClick();
        row.findViewById(R.id.btnStart).performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        App.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, preferences.getUserAnsweredCount());
        Intent intent = App.started(activity, QuizTakeActivity.class);
        // Quiz id 1 is the "Latihan Kata Nama" row that was tapped.
        assertEquals(1, intent.getIntExtra("quiz_id", 0));
    }

    @Test
    public void takingAQuizShowsNumberedQuestionsAndKeepsEveryKindOfAnswer() {
        QuizTakeActivity quiz = App.take(1);
        assertEquals("Latihan Kata Nama", quiz.getSupportActionBar().getTitle());
        ListView list = quiz.findViewById(R.id.lvLoadMoreQuestions);
        View screen = quiz.getWindow().getDecorView();
        App.text(screen, "Bahagian B");
        for (int number = 1; number <= 4; number++) {
            App.text(screen, number + ".");
        }
        // The exact text, including its spacing, must match for App.text to find it.
        App.text(screen, "I.   buku");

        App.answer(list, 0, "B");
        App.answer(list, 1, "C");
        // Tag "1" is one side of a two-way question; the other side is tagged "0".
        App.answer(list, 2, "1");
        App.answer(list, 3, "membaca");
        Preferences preferences = new Preferences(quiz);
        // Answers are stored in userAnswerPrefs under the 1-based question number as a string, so
        // position 0 is key "1".
        assertEquals("B", preferences.userAnswerPrefs.getString("1", null));
        assertEquals("C", preferences.userAnswerPrefs.getString("2", null));
        assertEquals("1", preferences.userAnswerPrefs.getString("3", null));
        assertEquals("membaca", preferences.userAnswerPrefs.getString("4", null));

        // A row scrolled out and back is built again: it shows the same answer.
        for (int position = 0; position < 4; position++) {
            // A null convertView forces a freshly built row, as happens after scrolling. Math.min
            // keeps the array index in range at position 3, which takes the typed branch instead.
            View again = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
            String expected = new String[] {"B", "C", "1"}[Math.min(position, 2)];
            if (position < 3) {
                assertTrue(((RadioButton) again.findViewWithTag(expected)).isChecked());
            } else {
                assertEquals("membaca", ((EditText) again.findViewById(R.id.sentenceAnswer)).getText().toString());
            }
        }

        // Clearing the typed answer takes it back.
        ((EditText) App.row(list, 3).findViewById(R.id.sentenceAnswer)).setText("");
        // Empty text removes the key instead of storing "", so the answered count drops from 4 to
        // 3.
        assertNull(preferences.userAnswerPrefs.getString("4", null));
        assertEquals(3, preferences.getUserAnsweredCount());
    }

    @Test
    public void aRecycledRowShowsItsOwnQuestionAndOnlyTheGivenChoices() {
        QuizTakeActivity quiz = App.take(2);
        ListView list = quiz.findViewById(R.id.lvLoadMoreQuestions);
        App.answer(list, 0, "C");
        View row = App.row(list, 0);

        // Question 1's row is passed as convertView for question 2, as ListView recycling does.
        // Its checked choice and its hidden C and D must be reset.
        View recycled = list.getAdapter().getView(1 + list.getHeaderViewsCount(), row, list);
        assertFalse(((RadioButton) recycled.findViewWithTag("C")).isChecked());
        assertEquals(View.GONE, recycled.findViewWithTag("C").getVisibility());
        assertEquals(View.GONE, recycled.findViewWithTag("D").getVisibility());
        assertEquals(View.VISIBLE, recycled.findViewWithTag("B").getVisibility());
        // Building question 1 again into the same view restores its checked C and makes D visible
        // again.
        recycled = list.getAdapter().getView(list.getHeaderViewsCount(), recycled, list);
        assertTrue(((RadioButton) recycled.findViewWithTag("C")).isChecked());
        assertEquals(View.VISIBLE, recycled.findViewWithTag("D").getVisibility());
    }

    @Test
    public void finishingListsTheAnswersThenMarksSavesAndOpensTheResult() {
        QuizTakeActivity quiz = App.take(1);
        ListView list = quiz.findViewById(R.id.lvLoadMoreQuestions);
        // Questions 1, 3 and 4 are answered; question 2 is left out.
        App.answer(list, 0, "B");
        App.answer(list, 2, "0");
        App.answer(list, 3, "Membaca");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));

        App.finishButton(list).performClick();
        AlertDialog dialog = App.dialog();
        Spanned message = (Spanned) shadowOf(dialog).getMessage();
        assertTrue(message.toString(), message.toString().startsWith("You've answered 3 out of 4 questions."));
        assertTrue(message.toString(), message.toString().contains("1. B") && message.toString().contains("4. Membaca"));
        // Exactly one coloured span exists, and it covers "2.", the number of the unanswered
        // question.
        ForegroundColorSpan[] orange = message.getSpans(0, message.length(), ForegroundColorSpan.class);
        assertEquals(1, orange.length);
        // Masking off the alpha byte compares only the RGB part.
        assertEquals(0xFF8000, orange[0].getForegroundColor() & 0xFFFFFF);
        assertEquals("2.", message.subSequence(message.getSpanStart(orange[0]), message.getSpanEnd(orange[0])).toString());

        // The negative button closes the dialog, keeps the quiz open and starts nothing.
        App.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(quiz.isFinishing());
        assertNull(shadowOf(quiz).getNextStartedActivity());

        App.finishButton(list).performClick();
        App.click(App.dialog(), DialogInterface.BUTTON_POSITIVE);
        int resultId = App.started(quiz, QuizResultActivity.class).getIntExtra("result_id", 0);
        Result result = new ResultModel(quiz).retrieveResult(resultId);
        assertEquals(1, result.getQuiz_id());
        // With this data, two of the three given answers are marked correct.
        assertEquals(2, result.getCorrect());
        assertEquals(4, result.getTotal_question());
        assertEquals(3, result.getTotal_answered());
        // The 65 seconds come from the idleFor above.
        assertEquals(65, result.getTime_taken());
        assertEquals("1 minute 5 seconds", result.getTime_taken_string());
        assertTrue(result.getTime_begin().length() > 0 && result.getTime_finish().length() > 0);
        // Typed answers are kept as entered, capital letter included.
        assertEquals("Membaca", result.getAnswersObject().optString("4"));

        Quiz after = new QuizModel(quiz).getQuiz(1);
        // The quiz row's counters are updated: taken once, with a highest score equal to this
        // result's correct count.
        assertEquals(1, after.getCount_answered());
        assertEquals(2, after.getHighest_score());
    }
}
