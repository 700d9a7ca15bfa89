/*
 * Holds one stored quiz result: who took which quiz, the begin, finish and save times, the time
 * taken in seconds and as text, the answers text, the counts of correct, asked and answered
 * questions, and descriptive quiz fields. The fields are public and also have getters and setters.
 * getAnswersObject turns the stored answers text into a JSON object keyed by question, and getMark
 * derives a percentage from the counts.
 */
package com.fennolor.online.englishtest.classes;

import org.json.JSONException;
import org.json.JSONObject;

public class Result {

    public Integer id;
    public int user_id;
    public int quiz_id;
    public String time_begin;
    public String time_finish;
    public String time_saved;
    /**
     * This is whole seconds, as QuizMarking stores it from timer.getTimeTaken.
     */
    public int time_taken;
    public String time_taken_string;
    public String answers;
    public int correct;
    public int total_question;
    public int total_answered;
    public String quiz_title;
    public String quiz_subject;
    public String quiz_topic;
    public String level;
    public Float mark;

    public Result() {
    }

    public Result(Integer id) {
        this.id = id;
    }

    /**
     * id is a boxed Integer and is null after the no-argument constructor, so getId throws
     * NullPointerException until an id is set.
     */
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return this.user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getQuiz_id() {
        return this.quiz_id;
    }

    public void setQuiz_id(int quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getTime_begin() {
        return this.time_begin;
    }

    public void setTime_begin(String time_begin) {
        this.time_begin = time_begin;
    }

    public String getTime_finish() {
        return this.time_finish;
    }

    public void setTime_finish(String time_finish) {
        this.time_finish = time_finish;
    }

    public String getTime_saved() {
        return this.time_saved;
    }

    public void setTime_saved(String time_saved) {
        this.time_saved = time_saved;
    }

    public int getTime_taken() {
        return this.time_taken;
    }

    public void setTime_taken(int time_taken) {
        this.time_taken = time_taken;
    }

    public String getTime_taken_string() {
        return this.time_taken_string;
    }

    public void setTime_taken_string(String time_taken_string) {
        this.time_taken_string = time_taken_string;
    }

    public String getAnswers() {
        return this.answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    /**
     * Expects text of the form {"nameValuePairs":{...}}, as QuizMarking writes it, and returns the
     * inner object; for example, {"nameValuePairs":{"12":"b"}} gives {"12":"b"}. Malformed JSON or
     * a missing nameValuePairs key is caught, printed and yields null. A null answers field raises
     * NullPointerException, which the JSONException handler does not catch.
     */
    public JSONObject getAnswersObject() {
        String ans = null;
        JSONObject ansObject = null;

        try {
            JSONObject json = new JSONObject(this.getAnswers().trim());
            ans = json.get("nameValuePairs").toString();
            ansObject = new JSONObject(ans);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ansObject;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getTotal_answered() {
        return total_answered;
    }

    public void setTotal_answered(int total_answered) {
        this.total_answered = total_answered;
    }

    public int getTotal_question() {
        return total_question;
    }

    public void setTotal_question(int total_question) {
        this.total_question = total_question;
    }

    public String getQuiz_title() {
        return this.quiz_title;
    }

    public void setQuiz_title(String quiz_title) {
        this.quiz_title = quiz_title;
    }

    public String getQuiz_subject() {
        return this.quiz_subject;
    }

    public void setQuiz_subject(String quiz_subject) {
        this.quiz_subject = quiz_subject;
    }

    public String getQuiz_topic() {
        return this.quiz_topic;
    }

    public void setQuiz_topic(String quiz_topic) {
        this.quiz_topic = quiz_topic;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Float getMark() {
        // The mark is computed on each call from correct and total_question, not read from the
        // mark field: 7 of 10 gives 70.0, and a total of 0 gives NaN for 0 correct and Infinity
        // otherwise.
        return Float.valueOf(this.getCorrect()) / this.getTotal_question() * 100;
    }

    public void setMark(Float mark) {
        this.mark = mark;
    }
}
