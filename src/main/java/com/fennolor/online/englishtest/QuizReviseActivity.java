/*
 * Shows a finished quiz again for review, listing every question alongside the correct answer and
 * the user's stored answer. onCreate loads the result named by the result_id extra and then its
 * quiz. It clears the shared Preferences, writes the real answers and the user's answers into two
 * preference sets, numbers every question across all sections, and feeds them to ReviseAdapter.
 * The finish button goes back to the quiz listing.
 */
package com.fennolor.online.englishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fennolor.online.englishtest.adapter.ReviseAdapter;
import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Question;
import com.fennolor.online.englishtest.classes.Quiz;
import com.fennolor.online.englishtest.classes.QuizMarking;
import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.classes.Section;
import com.fennolor.online.englishtest.orm.QuizModel;
import com.fennolor.online.englishtest.orm.ResultModel;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizReviseActivity extends BaseActivity {
    private List<Question> questionList;
    private ReviseAdapter reviseAdapter;
    private Quiz quiz;
    private Result result;
    /**
     * Cleared at the start of onCreate and then filled with this quiz's real answers and this
     * result's answers.
     */
    private Preferences preferences;
    private ResultModel resultModel;
    private QuizModel quizModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen("Quiz Revise");
        setContentView(R.layout.fragment_list_view);

        ListView listView = (ListView) findViewById(R.id.lvLoadMoreItem);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_app_id));

        Intent intent = getIntent();
        // A missing extra yields 0, which finds no result and skips the quiz-loading block below.
        Integer result_id = intent.getIntExtra("result_id", 0);
        Integer numbering = 1;

        preferences = new Preferences(getApplicationContext());
        // Cleared before both answer sets are written so entries left from an earlier quiz cannot
        // mix in.
        preferences.clearAll();

        resultModel = new ResultModel(getApplicationContext());
        result = resultModel.retrieveResult(result_id);
        int quiz_id = result != null ? result.getQuiz_id() : 0;

        // Inflated against listView without attaching, so the list can add them as a header and
        // footers itself.
        View sectionHeader = inflater.inflate(R.layout.quiz_take_section_header, listView, false);
        View loadQuestions = inflater.inflate(R.layout.quiz_take_question, listView, false);
        View finishLayout = inflater.inflate(R.layout.quiz_take_finish_button, listView, false);
        Button finishButton = (Button) finishLayout.findViewById(R.id.finishButton);
        finishButton.setOnClickListener(onFinishListener);

        /**
         * Add the section header always available
         */
        listView.addHeaderView(sectionHeader);

        /**
         * Add the load questions footer
         */
        listView.addFooterView(loadQuestions);

        /**
         * Add the finish button
         */
        listView.addFooterView(finishLayout);

        /**
         * Enable the TextFilter
         */
        listView.setTextFilterEnabled(true);

        /**
         * Initialize the List
         */
        questionList = new ArrayList<>();

        /**
         * Create new adapter for the listView
         */
        reviseAdapter = new ReviseAdapter(this, R.layout.quiz_take_question, questionList);

        /**
         * Tell ListView to use the adapter
         */
        listView.setAdapter(reviseAdapter);

        /**
         * Hide the loadQuestions button
         */
        if (questionList.size() == 0) {
            // questionList was just created empty, so this removes the load-questions footer every
            // time.
            listView.removeFooterView(loadQuestions);
        }

        /**
         * Get the quiz
         */
        if (quiz_id > 0) {
            // The section views start hidden and blank, and each is shown only once a section
            // supplies non-empty text.
            TextView sectionTitle = (TextView) sectionHeader.findViewById(R.id.sectionTitle);
            TextView sectionDescription = (TextView) sectionHeader.findViewById(R.id.sectionDescription);
            WebView sectionPassage = (WebView) sectionHeader.findViewById(R.id.sectionPassage);
            sectionTitle.setVisibility(View.GONE);
            sectionDescription.setVisibility(View.GONE);
            sectionPassage.setVisibility(View.GONE);
            sectionPassage.loadData("", "text/html", "utf-8");
            sectionTitle.setTypeface(mTypeface);
            sectionDescription.setTypeface(mTypeface);

            quizModel = new QuizModel(getApplicationContext());
            quiz = quizModel.getQuiz(quiz_id);
            sendHit("Quiz Revise");
            // Both answer sets are written to preferences before any question reaches the adapter.
            prepareRealAnswer();
            prepareUsersAnswer();

            List<Section> sections = quiz.getSections();
            Iterator sectionIterator = sections.iterator();
            // Every section writes into the one shared header, so after the loop it shows the last
            // non-empty title, description and passage found across all sections.
            while (sectionIterator.hasNext()) {
                Section section = (Section) sectionIterator.next();
                if (section.getTitle().length() > 0) {
                    sectionTitle.setText(Html.fromHtml(section.getTitle()));
                    sectionTitle.setVisibility(View.VISIBLE);
                }
                if (section.getDescription().length() > 0) {
                    sectionDescription.setText(Html.fromHtml(section.getDescription()));
                    sectionDescription.setVisibility(View.VISIBLE);
                }
                if (section.getPassage().length() > 0) {
                    // The passage HTML is wrapped in a page with a white background and loaded as
                    // UTF-8.
                    sectionPassage.loadDataWithBaseURL(null, "<html style=\"background:white;\"><body>" + section.getPassage() + "</body></html>",
                            "text/html", "utf-8", null);
                    sectionPassage.setVisibility(View.VISIBLE);
                }
                /* Listing all questions in a section */
                List<Question> questions = section.getQuestions();
                Iterator questionIterator = questions.iterator();
                while (questionIterator.hasNext()) {
                    Question question = (Question) questionIterator.next();
                    // Numbering runs on across sections, so sections of 5 and 3 questions give
                    // numbers 1 to 8.
                    question.setNumbering(numbering);
                    numbering++;
                    questionList.add(question);
                    reviseAdapter.add(question);
                }
            }
        }

        setTitle();
    }

    protected void setTitle() {
        getSupportActionBar().setTitle(getResources().getText(R.string.action_quiz_revise));
        if (quiz != null) {
            getSupportActionBar().setSubtitle(quiz.getTitle());
        }
    }

    private void prepareRealAnswer() {
        // Stores QuizMarking's correct answer for each question in realAnswerPrefs, using the
        // map's integer key turned into a string.
        QuizMarking qm = new QuizMarking(getApplicationContext(), preferences, quiz);

        Map<Integer, String> marking_result = qm.getRealAnswers();
        for (Map.Entry<Integer, String> ans : marking_result.entrySet()) {
            preferences.putString(preferences.realAnswerPrefs, ans.getKey().toString(), ans.getValue());
        }
    }

    private void prepareUsersAnswer() {
        // Copies each entry of the result's stored answers JSON into answerStatePrefs under the
        // same key, as a string; an entry that cannot be read is logged and skipped.
        JSONObject ans = result.getAnswersObject();
        Iterator<?> keys = ans.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                preferences.putString(preferences.answerStatePrefs, key, ans.get(key).toString());
            } catch (JSONException ex) {
                Log.e("JSONException", ex.getMessage());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     *  LISTENER : go back to the quiz listing
     */
    View.OnClickListener onFinishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This activity is not finished, so it stays under the listing on the back stack.
            Intent intent = new Intent(QuizReviseActivity.this, QuizListingActivity.class);
            QuizReviseActivity.this.startActivity(intent);
        }
    };
}
