/*
 * Holds one topic row, its title and topic text, and the quizzes shown under it. The quiz list
 * stays null until setQuizList is called.
 */
package com.fennolor.online.englishtest.classes;

import java.util.List;

/**
 * A topic row of a subject, with the quizzes filed under it.
 */
public class Topic {
    /**
     * The id is an int, so an unset topic reports 0 rather than null.
     */
    private int id;
    private int subjectID;
    private String title;
    private String topic;
    private List<Quiz> quizList;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubjectID(int subjectID) {
        this.subjectID = subjectID;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return this.topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public List<Quiz> getQuizList() {
        return this.quizList;
    }

    public void setQuizList(List<Quiz> quizList) {
        this.quizList = quizList;
    }
}
