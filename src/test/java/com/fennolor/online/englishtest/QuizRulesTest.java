/*
 * Checks the rules beneath the quiz screens apart from the full flow: topic paging in the listing,
 * the wording of a quiz's details, the timer counting only while running, and marking. Some tests
 * write rows with MySQLiteHelper before starting a screen. Others build a QuizListingAdapter over
 * an empty list inside a bare Activity.
 */
package com.fennolor.online.englishtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennolor.online.englishtest.adapter.QuizListingAdapter;
import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Quiz;
import com.fennolor.online.englishtest.classes.QuizMarking;
import com.fennolor.online.englishtest.classes.QuizTimer;
import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.classes.Topic;
import com.fennolor.online.englishtest.helper.MySQLiteHelper;
import com.fennolor.online.englishtest.orm.QuizModel;
import com.fennolor.online.englishtest.orm.TopicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The rules that taking a quiz rests on: paging of topics, the details' wording, the timer and the
 * marking.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {
    /**
     * JUnit creates a new instance for each test, so this field is read again per test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void topicsArePagedByTenUntilAPageComesBackEmpty() {
        SQLiteDatabase db = new MySQLiteHelper(context).getWritableDatabase();
        // Adds 25 topics to subject 1, which already has 2, for 27 in all. The database is closed
        // before the activity opens its own connection.
        for (int i = 0; i < 25; i++) {
            db.execSQL("INSERT INTO topic (subject_id, title, topic) VALUES (1, 'Extra', ?)", new Object[] {"Topik Z" + (10 + i)});
        }
        db.close();
        QuizListingActivity activity = App.start(QuizListingActivity.class);
        ListView topics = activity.findViewById(R.id.fragmentQuizListing).findViewById(R.id.lvLoadMoreItem);
        // the listener's first call and the explicit first load each read a page
        assertEquals(20, topics.getAdapter().getCount());

        // Reaching the last of the first 20 rows loads the next page. Pages of 10 give 10 + 10 + 7
        // = 27.
        App.row(topics, 19);
        assertEquals(27, topics.getAdapter().getCount());
        // Scrolling to the end again, back to the top and down once more reads an empty page,
        // which adds nothing, so the count stays at 27.
        App.row(topics, 26);
        App.row(topics, 0);
        App.row(topics, 26);
        assertEquals(27, topics.getAdapter().getCount());
    }

    @Test
    public void topicsAddedToTheAdapterAreShownAndOnlyThoseAreCounted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuizListingAdapter adapter = new QuizListingAdapter(activity, R.layout.quiz_listing_topical, new ArrayList<>());
        // A one-element array acts as a counter the anonymous observer can change.
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        Topic topic = new TopicModel(context).getTopicList(0, 1, 1).get(0);
        adapter.add(topic);
        assertEquals(1, adapter.getCount());
        // A single add notifies observers exactly once.
        assertEquals(1, changes[0]);

        // The same topic is inserted twice at the front; the loop checks only that every position
        // renders without throwing.
        adapter.insert(topic, 0);
        adapter.insert(topic, 0);
        for (int position = 0; position < adapter.getCount(); position++) {
            adapter.getView(position, null, new ListView(activity));
        }
    }

    @Test
    public void detailsSayTimeOrTimesAndTheHighestOutOfTheQuestions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuizListingAdapter adapter = new QuizListingAdapter(activity, R.layout.quiz_listing_topical, new ArrayList<>());
        // The details layout is inflated without a parent and filled in by setQuizDetails.
        View details = activity.getLayoutInflater().inflate(R.layout.quiz_listing_details, null);
        Quiz quiz = new Quiz(1);
        quiz.setCount_question(4);
        quiz.setCount_answered(1);
        quiz.setHighest_score(3);
        adapter.setQuizDetails(quiz, details);
        // A count of one uses the singular "time".
        assertEquals("1 time", ((TextView) details.findViewById(R.id.tvTotalTaken)).getText().toString());
        // The highest score is shown over the number of questions.
        assertEquals("3/4", ((TextView) details.findViewById(R.id.tvHighestScore)).getText().toString());

        quiz.setCount_answered(2);
        adapter.setQuizDetails(quiz, details);
        assertEquals("2 times", ((TextView) details.findViewById(R.id.tvTotalTaken)).getText().toString());
    }

    @Test
    public void timerCountsOnlyTheTimeBetweenResumeAndPause() {
        // Running 10 s, paused 100 s, then running 5.999 s gives 15.999 s. The paused time is
        // excluded and the rest is cut to whole seconds, giving 15.
        QuizTimer timer = new QuizTimer(context);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        timer.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5999));
        timer.stop();
        assertEquals(Integer.valueOf(15), timer.getTimeTaken());
        assertEquals("15 seconds", timer.getTimeTakenString());
    }

    @Test
    public void timeIsWordedInMinutesAndSeconds() {
        QuizTimer timer = new QuizTimer(context);
        // Under a minute, only seconds are given, worded as the test states.
        assertEquals("1 seconds", timer.getTime(1000));
        // Whole minutes leave out the seconds part; minute and second take the singular at 1.
        assertEquals("1 minute", timer.getTime(60000));
        assertEquals("2 minutes", timer.getTime(120000));
        assertEquals("1 minute 1 second", timer.getTime(61000));
        assertEquals("1 minute 5 seconds", timer.getTime(65000));
        assertEquals("2 minutes 1 second", timer.getTime(121000));
        assertEquals("2 minutes 5 seconds", timer.getTime(125000));
    }

    @Test
    public void markingIgnoresCaseAndCountsQuestionsFromTheQuiz() {
        Preferences preferences = new Preferences(context);
        // clearAll removes answers left from earlier steps so only the three saved here count.
        preferences.clearAll();
        Quiz quiz = new QuizModel(context).getQuiz(1);
        // "b" and "MEMBACA" differ in case from what is expected, which is how the test shows that
        // case is ignored.
        preferences.saveUserAnswers(1, "b");
        preferences.saveUserAnswers(2, "A");
        preferences.saveUserAnswers(4, "MEMBACA");
        QuizMarking marking = new QuizMarking(context, preferences, quiz);
        // The total comes from the quiz (4), not from the 3 saved answers.
        assertEquals(4, marking.getTotalQuestion());

        marking.mark();
        Result result = marking.getResult();
        assertEquals(2, result.getCorrect());
        assertEquals(3, result.getTotal_answered());
        assertEquals(4, result.getTotal_question());
        // The mark is correct over total questions: 2 / 4 × 100 = 50, not 2 / 3.
        assertEquals(50f, result.getMark(), 0f);
        // Answers are stored as given, before any case change.
        assertEquals("A", result.getAnswersObject().optString("2"));
    }
}
