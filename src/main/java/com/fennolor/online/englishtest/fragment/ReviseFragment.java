/*
 * Rebuilds a finished quiz from a stored Result so its answers can be reviewed. onCreate reads
 * resultID from the arguments, and onCreateView builds the list only when that ID is above 0.
 * initQuizRevise clears Preferences and loads the Result, then initLayout loads the quiz. Before
 * filling the list, initLayout writes the marked answers into realAnswerPrefs and the stored user
 * answers into answerStatePrefs. It then fills the single header from the sections and adds
 * questions numbered across all sections. The finish button starts QuizListingActivity.
 */
package com.fennolor.online.englishtest.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fennolor.online.englishtest.QuizListingActivity;
import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.adapter.ReviseAdapter;
import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Question;
import com.fennolor.online.englishtest.classes.Quiz;
import com.fennolor.online.englishtest.classes.QuizMarking;
import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.classes.Section;
import com.fennolor.online.englishtest.helper.MiscHelper;
import com.fennolor.online.englishtest.orm.QuizModel;
import com.fennolor.online.englishtest.orm.ResultModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Review Section
 */
public class ReviseFragment extends BaseFragment{
    //region Variable Declaration
    private int resultID;
    /**
     * Loaded in initQuizRevise; initLayout reads its quiz ID and its answers.
     */
    private Result result;
    private ListView listView;
    /**
     * Stays null unless the result's quiz ID is above 0.
     */
    private Quiz quiz;

    private Preferences preferences;
    private QuizModel quizModel;
    private ResultModel resultModel;
    private List<Question> questionList;
    private ReviseAdapter reviseAdapter;

    @Override
    public int getTitleResourceID() {
        return R.string.title_activity_revise;
    }

    /**
     * Starts QuizListingActivity without finishing the current activity.
     */
    View.OnClickListener onFinishListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent quizListingIntent = new Intent(getActivity(), QuizListingActivity.class);
            startActivity(quizListingIntent);
        }
    };
    //endregion Variable Declaration

    //region Override Methods
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // A missing "resultID" becomes 0, which makes onCreateView skip building the review list.
        if ((bundle != null) && (bundle.containsKey("resultID"))) {
            resultID = bundle.getInt("resultID");
        } else {
            resultID = 0;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() { super.onStart(); }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_revise, container, false);

        // The ad is added only when MiscHelper does not report a large screen.
        if(!MiscHelper.isLargeScreen(getActivity())){
            Fragment fragment = new AdmobFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.adFrame, fragment).commit();
        }

        // With an ID of 0 or less, the inflated layout is returned with nothing loaded into it.
        if(resultID > 0) {
            initQuizRevise(inflater, rootView);
        }

        return rootView;
    }
    //endregion Override Methods

    //region Public Methods
    public void initQuizRevise(LayoutInflater inflater, View rootView) {
        // Must be found before initLayout, which attaches the header and footers to it.
        this.listView =  (ListView) rootView.findViewById(R.id.lvLoadMoreItem);

        this.preferences = new Preferences(getActivity());
        // clearAll runs before the answer-writing calls in initLayout, so it has to stay ahead of
        // initLayout.
        this.preferences.clearAll();

        this.resultModel = new ResultModel(getActivity());
        this.result = resultModel.retrieveResult(resultID);

        initLayout(inflater);

        // quiz is only set inside initLayout when the result's quiz ID is above 0; otherwise it is
        // still null here and no subtitle is set.
        if (quiz != null) {
            setSubTitle(quiz.getTitle());
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(subTitle);
    }

    public void initLayout(LayoutInflater inflater) {
        // Inflated against listView without attaching, so the rows get list layout parameters.
        View sectionHeader = inflater.inflate(R.layout.quiz_take_section_header, listView, false);
        View loadQuestions = inflater.inflate(R.layout.quiz_take_question, listView, false);
        View finishLayout = inflater.inflate(R.layout.quiz_take_finish_button, listView, false);

        Button finishButton = (Button)finishLayout.findViewById(R.id.finishButton);
        finishButton.setOnClickListener(onFinishListener);

        // Header and footers are added before setAdapter because older Android versions throw if
        // they are added after the adapter is set.
        listView.addHeaderView(sectionHeader);
        listView.addFooterView(loadQuestions);
        listView.addFooterView(finishLayout);
        listView.setTextFilterEnabled(true);

        questionList = new ArrayList<Question>();
        this.reviseAdapter = new ReviseAdapter(getActivity(), R.layout.quiz_take_question, questionList);
        listView.setAdapter(this.reviseAdapter);

        // questionList was created empty just above, so this removes the loadQuestions footer
        // before any question is added.
        if(questionList.size() == 0){
            listView.removeFooterView(loadQuestions);
        }

        // With a quiz ID of 0 or less, the header keeps its layout defaults and no questions are
        // added.
        int tmpQuizID = result.getQuiz_id();
        if(tmpQuizID > 0) {
            TextView sectionTitle =  (TextView) sectionHeader.findViewById(R.id.sectionTitle);
            TextView sectionDescription =  (TextView) sectionHeader.findViewById(R.id.sectionDescription);
            WebView sectionPassage =  (WebView) sectionHeader.findViewById(R.id.sectionPassage);

            // All three header parts start hidden and blank, and each is shown only if some
            // section has non-empty text for it.
            sectionTitle.setVisibility(View.GONE);
            sectionDescription.setVisibility(View.GONE);
            sectionPassage.setVisibility(View.GONE);
            sectionPassage.loadData("", "text/html", "utf-8");

            // Numbering runs across sections: sections of 3 and 2 questions are numbered 1 to 3
            // and then 4 to 5.
            Integer index = 1;
            quizModel = new QuizModel(getActivity());
            quiz = quizModel.getQuiz(tmpQuizID);

            // Both calls need the loaded quiz, the result and the already-cleared preferences, so
            // they follow getQuiz.
            prepareRealAnswer();
            prepareUsersAnswer();

            List<Section> sectionList = quiz.getSections();
            Iterator<Section> iteratorSection = sectionList.iterator();
            // Every section writes into the same header, so for each field the last section with
            // non-empty text is the one shown.
            while (iteratorSection.hasNext()) {
                Section section = iteratorSection.next();
                if(section.getTitle().length() > 0) {
                    sectionTitle.setText(Html.fromHtml(section.getTitle()));
                    sectionTitle.setVisibility(View.VISIBLE);
                }

                if(section.getDescription().length() > 0) {
                    sectionDescription.setText(Html.fromHtml(section.getDescription()));
                    sectionDescription.setVisibility(View.VISIBLE);
                }

                if(section.getPassage().length() > 0) {
                    // The passage is wrapped in a white, margin-free page and loaded with no base
                    // URL.
                    sectionPassage.loadDataWithBaseURL(null, "<html style=\"background:white;padding:0;margin:0;\"><body>"+section.getPassage()+"</body></html>", "text/html", "utf-8", null);
                    sectionPassage.setVisibility(View.VISIBLE);
                }

                List<Question> questions = section.getQuestions();
                Iterator<Question> iteratorQuestion = questions.iterator();
                while (iteratorQuestion.hasNext()) {
                    Question question = iteratorQuestion.next();
                    question.setNumbering(index);
                    questionList.add(question);
                    reviseAdapter.add(question);

                    index++;
                }
            }
        }
    }

    private void prepareRealAnswer() {
        // Each marked answer from QuizMarking is stored as a string under its Integer key.
        QuizMarking quizMarking = new QuizMarking(getActivity(), preferences, quiz);
        for (Map.Entry<Integer, String> entry : quizMarking.getRealAnswers().entrySet()) {
            preferences.putString(preferences.realAnswerPrefs, entry.getKey().toString(), entry.getValue());
        }
    }

    private void prepareUsersAnswer() {
        // Each key of the saved answers object is copied as its value's string form.
        JSONObject jsonObject = result.getAnswersObject();
        Iterator<?> keys = jsonObject.keys();

        while( keys.hasNext() ){
            String key = (String)keys.next();
            try {
                preferences.putString(preferences.answerStatePrefs, key, jsonObject.get(key).toString());
            } catch (JSONException e){
                // A key that fails to read is logged and skipped, and the remaining keys are still
                // copied.
                Log.e("JSONException", e.getMessage());
            }
        }
    }
    //endregion Public Methods
}
