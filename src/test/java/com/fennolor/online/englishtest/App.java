/*
 * Helpers for the Robolectric tests that start activities, find shown text, answer quiz rows,
 * drive dialogs and run a whole quiz. Most steps that can post work to the main looper are
 * followed by idle(), so later lookups see the laid-out view tree. finishQuiz chains these steps
 * in order: take, answer each row, let fake time pass, tap the finish button, confirm the dialog,
 * then read the result id from the intent that started QuizResultActivity. The class keeps no
 * fields; the only shared state is Robolectric's main looper and its shadows.
 */
package com.fennolor.online.englishtest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Drives the app's screens as a user would.
 */
final class App {
    private App() {
    }

    /**
     * Runs the tasks already due on the main looper. Without it, posted layout passes, list loads
     * and dialog work would not have run when a test looks for views.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible;
        // idle() then flushes whatever those callbacks posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type) {
        // Explicit intent for the class with no extras.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity that the given one started, checked to be of the expected class. */
    static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call for
        // the same start returns the next intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Only the target class name is checked; the caller reads any extras from the returned
        // intent.
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The shown TextView (or subclass) whose text is exactly the given one. */
    static TextView text(View root, String text) {
        TextView found = findText(root, text);
        assertNotNull("no view shows " + text + " in\n" + Screens.texts(root), found);
        return found;
    }

    /**
     * Depth-first search in child order; the first match wins. A view that is not VISIBLE is
     * skipped along with all of its children, so text inside a GONE or INVISIBLE parent is never
     * matched.
     */
    private static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals works with any CharSequence, so spanned text matches by its characters
        // alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row shown for an adapter position, scrolled into view first. */
    static View row(ListView list, int position) {
        // Header views shift adapter positions; with one header, adapter position 0 is list index
        // 1.
        int index = position + list.getHeaderViewsCount();
        // Scrolls only when the row is outside the attached range, then idles so the row is laid
        // out.
        if (index < list.getFirstVisiblePosition() || index > list.getLastVisiblePosition()) {
            list.setSelection(index);
            idle();
        }
        // getChildAt counts only attached children, starting from the first visible one. For
        // example, first visible 5 and index 7 give child 2.
        return list.getChildAt(index - list.getFirstVisiblePosition());
    }

    /** Answers the question at a position: a choice by its tag (A to D, 1 or 0), else typed. */
    static void answer(ListView list, int position, String answer) {
        View row = row(list, position);
        // findViewWithTag compares tags with equals, so the answer string must match a choice's
        // tag exactly.
        View choice = row.findViewWithTag(answer);
        // When no view carries the tag, the answer is treated as typed text. No idle follows, so
        // callers idle when they need a new layout.
        if (choice != null) {
            choice.performClick();
        } else {
            ((EditText) row.findViewById(R.id.sentenceAnswer)).setText(answer);
        }
    }

    static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    static void click(AlertDialog dialog, int which) {
        // which is a DialogInterface.BUTTON_* constant. getButton returns the button only after
        // the dialog has been shown.
        dialog.getButton(which).performClick();
        idle();
    }

    static QuizTakeActivity take(int quizId) {
        // The "quiz_id" extra selects which quiz the screen opens.
        return start(QuizTakeActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuizTakeActivity.class).putExtra("quiz_id", quizId));
    }

    /** Takes a quiz: opens it, answers by position (null skips), lets time pass and confirms. */
    static int finishQuiz(int quizId, Duration time, String... answers) {
        QuizTakeActivity quiz = take(quizId);
        ListView list = quiz.findViewById(R.id.lvLoadMoreQuestions);
        for (int i = 0; i < answers.length; i++) {
            // A null entry leaves that question unanswered, but the index still advances, so later
            // answers keep their positions.
            if (answers[i] != null) {
                answer(list, i, answers[i]);
            }
        }
        // Advances the fake clock by the given duration and runs whatever falls due, so a time
        // measured on that clock grows by the same amount.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        finishButton(list).performClick();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Returns 0 if the started intent has no "result_id" extra.
        return started(quiz, QuizResultActivity.class).getIntExtra("result_id", 0);
    }

    static View finishButton(ListView list) {
        // Scrolls to the last adapter item so the row holding the finish button is attached.
        // findViewById searches only attached children, so it would return null otherwise.
        list.setSelection(list.getCount() - 1);
        idle();
        return list.findViewById(R.id.finishButton);
    }
}
