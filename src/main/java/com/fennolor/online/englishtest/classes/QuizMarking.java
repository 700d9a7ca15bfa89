/*
 * Scores a finished quiz and stores the result. mark first runs calculate, which compares each
 * question's real answer from the Quiz with the answer kept in the user-answer preferences. It
 * then runs saveResult, which adds the times that QuizTimer recorded and inserts the row through
 * ResultModel. The inserted id is kept in resultId, so mark must run before getResult. Both steps
 * read persisted preferences rather than in-memory timer or answer objects.
 */
package com.fennolor.online.englishtest.classes;

import android.content.Context;

import com.fennolor.online.englishtest.orm.ResultModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QuizMarking {

    private Context mContext;
    private Quiz quiz;
    private Preferences preferences;
    private HashMap<String, String> resultData;
    private Integer resultId;

    public QuizMarking(Context context, Preferences preferences, Quiz quiz) {
        this.mContext = context;
        this.preferences = preferences;
        this.quiz = quiz;
    }

    public void mark() {
        this.calculate();
        this.saveResult();
    }

    public Result getResult() {
        ResultModel resultModel = new ResultModel(mContext);
        return resultModel.retrieveResult(resultId);
    }

    private void calculate() {
        this.resultData = new HashMap<>();

        int correctAnswerCount = 0;
        int totalQuestion = 0;
        int totalAnswered = 0;

        // check user's answers
        Map<String, ?> answers = preferences.userAnswerPrefs.getAll();

        // evaluate user's answered count
        for (Map.Entry<String, ?> ans : answers.entrySet()) {
            // Every stored user answer is counted, including keys that match no question in this
            // quiz, so total_answered can exceed the question count.
            totalAnswered++;
        }

        // get real answers
        HashMap<Integer, String> realAnswers = this.getRealAnswers();
        // Example: 10 questions, 7 stored answers and 5 matches ignoring case give correct 5,
        // total_question 10 and total_answered 7. A question whose real answer is null never
        // counts as correct.
        for (Map.Entry<Integer, String> ans : realAnswers.entrySet()) {

            Integer id = ans.getKey();
            String answer = ans.getValue();

            // increase question count
            totalQuestion++;

            // if the user answered this question, compare with the real answer
            if (preferences.userAnswerPrefs.contains(id.toString())) {
                // get user's answer as string
                String ua = preferences.userAnswerPrefs.getString(id.toString(), null);

                // compare without case-sensitive
                if (answer != null && answer.compareToIgnoreCase(ua) == 0) {
                    correctAnswerCount++;
                }
            }
        }

        // get user's answer JSON
        JSONObject userAnswers = new JSONObject(answers);

        // use Gson to serialize JSON object
        Gson gson = new Gson();

        // set result array
        this.resultData.put("quiz_id", this.quiz.getId().toString());
        // Gson serializes the JSONObject's own fields, so the stored text wraps the answers in a
        // nameValuePairs object, which Result.getAnswersObject unwraps.
        this.resultData.put("answers", gson.toJson(userAnswers));
        this.resultData.put("correct", String.valueOf(correctAnswerCount));
        this.resultData.put("total_question", String.valueOf(totalQuestion));
        this.resultData.put("total_answered", String.valueOf(totalAnswered));
    }

    public HashMap<Integer, String> getRealAnswers() {
        // get real answers
        HashMap<Integer, String> realAnswers = new HashMap<>();

        // get sections and questions
        List<Section> sections = this.quiz.getSections();

        for (Section section : sections) {
            // get questions list
            List<Question> questions = section.getQuestions();

            for (Question question : questions) {
                // Keys are question ids, so a repeated id in a later section replaces the earlier
                // answer and is counted only once.
                realAnswers.put(question.getId(), question.getReal_answer());
            }
        }

        return realAnswers;
    }

    public int getTotalQuestion() {
        return this.getRealAnswers().size();
    }

    private void saveResult() {
        // get time values from quiz timer
        QuizTimer timer = new QuizTimer(mContext);
        // A new QuizTimer reads what the quiz's timer stored in preferences, so if start or stop
        // never ran, the begin or finish text is empty.
        this.resultData.put("time_begin", timer.getTimeStart());
        this.resultData.put("time_finish", timer.getTimeStop());
        this.resultData.put("time_taken", timer.getTimeTaken().toString());
        this.resultData.put("time_taken_string", timer.getTimeTakenString());

        // update result
        ResultModel resultModel = new ResultModel(mContext);
        resultId = resultModel.insertResult(resultData);
    }
}
