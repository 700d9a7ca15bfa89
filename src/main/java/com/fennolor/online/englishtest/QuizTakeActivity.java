/*
 * Runs a single quiz attempt by loading the quiz for the id passed in the launching intent,
 * flattening its sections into one numbered question list, and timing the attempt. onCreate fixes
 * the order: the id is read first, stored preferences are cleared before the question positions
 * are written, and the views exist before the quiz fills them. Answers live in Preferences, keyed
 * by question id, next to a position-to-id table. The finish button reads both to build a summary
 * dialog. Confirming it stops the timer, marks and saves the result, and replaces the task with
 * the result screen.
 */
package com.fennolor.online.englishtest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fennolor.online.englishtest.adapter.QuestionAdapter;
import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Question;
import com.fennolor.online.englishtest.classes.Quiz;
import com.fennolor.online.englishtest.classes.QuizMarking;
import com.fennolor.online.englishtest.classes.QuizTimer;
import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.classes.Section;
import com.fennolor.online.englishtest.orm.QuizModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class QuizTakeActivity extends BaseActivity {

    public static final String NEW_LINE = "<br />";

    private ListView listView;
    private List<Question> questionList;
    private Quiz quiz;
    private QuizModel quizModel;
    private QuizTimer timer;
    private QuizMarking quizMarking;

    private View sectionHeader, finishLayout, loadQuestions;

    private QuestionAdapter questionAdapter;
    private Integer quizID;

    private Preferences preferences;

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_quiz);

        // The order matters: initQuiz needs quizID, the header and the list view, and it writes
        // positions into preferences that must already be cleared. setTitle and track both read
        // quiz, which only initQuiz sets.
        setQuizID();
        initPreferences();
        initLayout();
        initQuiz();
        initTimer();
        setTitle();

        track();
        trackScreen("Quiz Take");
    }

    public void setTitle() {
        getSupportActionBar().setTitle(quiz.getTitle());
    }

    /**
     * Logs a Firebase event whose item name is "subject - level" and whose content type is the
     * quiz title, next to the hit sent through BaseActivity.
     */
    public void track() {
        sendHit("Taking Quiz : " + quiz.getSubject() + " - " + quiz.getLevel());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle_analytics = new Bundle();
        bundle_analytics.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        bundle_analytics.putString(FirebaseAnalytics.Param.ITEM_NAME, quiz.getSubject() + " - " + quiz.getLevel());
        bundle_analytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, quiz.getTitle() );
        mFirebaseAnalytics.logEvent("Screen_Taking_Quiz", bundle_analytics);
    }

    public void setQuizID() {
        // The id falls back to 0 when the extra is absent, and initQuiz then loads nothing.
        this.quizID = getIntent().getIntExtra("quiz_id", 0);
    }

    public void initPreferences() {
        this.preferences = new Preferences(getApplicationContext());
        // Wipes answers and positions left from an earlier attempt, so the finish summary and the
        // marking only see this quiz.
        this.preferences.clearAll();
    }

    /**
     * Builds one section header and two footers around the list. The finish button's listener is
     * attached here, so the dialog needs quizMarking from initQuiz to exist before any click.
     */
    public void initLayout() {
        this.listView = (ListView) this.findViewById(R.id.lvLoadMoreQuestions);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sectionHeader = inflater.inflate(R.layout.quiz_take_section_header, this.listView, false);
        this.loadQuestions = inflater.inflate(R.layout.quiz_take_question, this.listView, false);
        this.finishLayout = inflater.inflate(R.layout.quiz_take_finish_button, this.listView, false);

        Button finishButton = (Button) this.finishLayout.findViewById(R.id.finishButton);
        finishButton.setOnClickListener(onFinishListener);

        this.listView.addHeaderView(this.sectionHeader);
        this.listView.addFooterView(this.loadQuestions);
        this.listView.addFooterView(this.finishLayout);
        this.listView.setTextFilterEnabled(true);
    }

    public void initQuiz() {
        this.questionList = new ArrayList<>();
        this.questionAdapter = new QuestionAdapter(this, R.layout.quiz_take_question, this.questionList);
        this.listView.setAdapter(this.questionAdapter);

        // The list was created just above and is still empty, so the loadQuestions footer is
        // always removed at this point.
        if (this.questionList.size() == 0) {
            this.listView.removeFooterView(this.loadQuestions);
        }

        if (this.quizID > 0) {
            TextView sectionTitle = (TextView) this.sectionHeader.findViewById(R.id.sectionTitle);
            TextView sectionDescription = (TextView) this.sectionHeader.findViewById(R.id.sectionDescription);
            WebView sectionPassage = (WebView) this.sectionHeader.findViewById(R.id.sectionPassage);

            // All three header views start hidden and the passage is blanked. Each one is shown
            // only if some section supplies text for it.
            sectionTitle.setVisibility(View.GONE);
            sectionDescription.setVisibility(View.GONE);
            sectionPassage.setVisibility(View.GONE);
            sectionPassage.loadData("", "text/html", "utf-8");

            Integer numbering = 1;

            this.quizModel = new QuizModel(getApplicationContext());
            this.quiz = this.quizModel.getQuiz(this.quizID);
            this.quizMarking = new QuizMarking(getApplicationContext(), preferences, this.quiz);

            List<Section> sections = this.quiz.getSections();
            // There is only one header, so each later section with a non-empty title, description
            // or passage overwrites the one before. The header ends up showing the last non-empty
            // value of each. Numbering runs on across sections: sections with 3 and 2 questions
            // get 1 to 3 and 4 to 5.
            for (Section section : sections) {
                if (section.getTitle().length() > 0) {
                    sectionTitle.setText(Html.fromHtml(section.getTitle()));
                    sectionTitle.setVisibility(View.VISIBLE);
                }
                if (section.getDescription().length() > 0) {
                    sectionDescription.setText(Html.fromHtml(section.getDescription()));
                    sectionDescription.setVisibility(View.VISIBLE);
                }
                if (section.getPassage().length() > 0) {
                    sectionPassage.loadDataWithBaseURL(null, "<html style=\"background:white;\"><body>" + section.getPassage() + "</body></html>", "text/html", "utf-8", null);
                    sectionPassage.setVisibility(View.VISIBLE);
                }
                List<Question> questions = section.getQuestions();
                for (Question question : questions) {
                    // Saves the position-to-id pair that the finish dialog uses to list answers in
                    // display order.
                    this.preferences.savePositionId(numbering, question.getId());
                    question.setNumbering(numbering);
                    numbering++;
                    this.questionList.add(question);
                    this.questionAdapter.add(question);
                }
            }
        }
    }

    public void initTimer() {
        this.timer = new QuizTimer(getApplicationContext());
        this.timer.start();
    }


    /**
     * Builds the confirmation dialog listing every position with its saved answer. Positions with
     * no answer show only their number, in orange.
     */
    View.OnClickListener onFinishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuizTakeActivity.this, R.style.MyDialogTheme);
            Integer countAnswered = preferences.getUserAnsweredCount();
            Integer countQuestion = quizMarking.getTotalQuestion();

            Map<String, ?> positionIds = preferences.positionPrefs.getAll();
            Map<Integer, Integer > newPositionIdPair = new HashMap<>();

            //new pair with integer key
            for (Map.Entry<String, ?> positionIdPair : positionIds.entrySet()) {
                // Preference keys are strings, so positions and ids are parsed back to integers. A
                // non-numeric key or value would throw NumberFormatException here.
                newPositionIdPair.put ( Integer.valueOf(positionIdPair.getKey()), Integer.valueOf( positionIdPair.getValue().toString()) );
            }

            //order key
            Map < Integer , Integer > positionId = new TreeMap<> ( newPositionIdPair );
            String userAnswers = "";

            for (Map.Entry<Integer, Integer> posId : positionId.entrySet()) {

                Integer pos = posId.getKey();
                Integer id = posId.getValue();
                // Answers are stored per question id, not per position, and an empty default marks
                // the question as unanswered.
                String answer = preferences.showUserAnswerPrefs.getString(id.toString(), "");

                if ( answer.length() == 0){
                    userAnswers = userAnswers + "<font color=\"#FF8000\">"+pos.toString()+".</font> <br />";
                }else{
                    userAnswers = userAnswers + pos.toString() + ". " + answer + "<br />";
                }
            }

            Spanned message = Html.fromHtml( "You've answered "+countAnswered+" out of "+countQuestion+" questions.<br /><br />"+ userAnswers +"<br /><center>Check answers?</center>" );

            alertDialog.setTitle(QuizTakeActivity.this.getResources().getString(R.string.quiz_take_done));
            alertDialog.setMessage( message );
            alertDialog.setPositiveButton(QuizTakeActivity.this.getResources().getString(R.string.submit_answer_yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    finishQuiz();
                }
            });
            // Cancelling only closes the dialog; the timer keeps running and the quiz stays open.
            alertDialog.setNegativeButton(QuizTakeActivity.this.getResources().getString(R.string.submit_answer_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.show();
        }
    };

    /**
     * The timer is stopped before marking, and mark must run before getResult. The clear-task
     * flags drop this activity from the back stack, so Back from the result cannot reopen the
     * finished quiz.
     */
    private void finishQuiz() {
        timer.stop();
        quizMarking.mark();
        Result result = quizMarking.getResult();

        quizModel.updateQuizAfterGetResult(quiz, result);

        Intent intent = new Intent(this, QuizResultActivity.class);
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("result_id", result.getId());
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paused on both onPause and onStop, so the time spent in the background is not counted.
        // onResume restarts it.
        this.timer.pause();
    }

    @Override
    public void onStop() {
        super.onStop();

        this.timer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        this.timer.resume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
