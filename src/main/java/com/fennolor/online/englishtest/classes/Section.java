/*
 * A plain holder for one quiz section, filled through setters. Its title, description and passage
 * may each be left null.
 */
package com.fennolor.online.englishtest.classes;

import java.util.List;

/**
 * A section of a quiz: optional title, description and passage, and its questions.
 */
public class Section {
    private int id;
    private String title;
    private String description;
    private String passage;
    /**
     * Has no default list: getQuestions returns null until setQuestions is called, unlike Quiz,
     * whose section list starts empty.
     */
    private List<Question> questions;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPassage() {
        return this.passage;
    }

    public void setPassage(String passage) {
        this.passage = passage;
    }

    public List<Question> getQuestions() {
        return this.questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
