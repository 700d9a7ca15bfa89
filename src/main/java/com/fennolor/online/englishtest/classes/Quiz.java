/*
 * Carries one quiz row: its title, the ids and display names of its subject, topic and level,
 * three counters, and optionally its sections. Fields are filled one by one through setters after
 * construction, so any field left unset keeps its default: null for the strings and for the id
 * from the no-argument constructor, and 0 for the counters.
 */
package com.fennolor.online.englishtest.classes;

import java.util.ArrayList;
import java.util.List;

/**
 * A quiz row with its names, counters and, when loaded through QuizModel.getQuiz, its sections.
 */
public class Quiz {
    private Integer id;
    private String title;
    private int subjectId;
    private int topicId;
    private int levelId;
    private String subject;
    private String topic;
    private String level;
    private int count_question;
    private int count_answered;
    private int highest_score;
    /**
     * Starts as an empty list rather than null, so a quiz loaded without its sections can still be
     * iterated. setSections replaces the list object itself.
     */
    private List<Section> sections = new ArrayList<>();

    public Quiz() {
    }

    public Quiz(int id) {
        this.id = id;
    }

    /**
     * Returns an Integer, which is null when the no-argument constructor was used and setId was
     * never called; unboxing it then throws.
     */
    public Integer getId() {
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

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getCount_question() {
        return this.count_question;
    }

    public void setCount_question(int count_question) {
        this.count_question = count_question;
    }

    public int getCount_answered() {
        return this.count_answered;
    }

    public void setCount_answered(int count_answered) {
        this.count_answered = count_answered;
    }

    public int getHighest_score() {
        return this.highest_score;
    }

    public void setHighest_score(int highest_score) {
        this.highest_score = highest_score;
    }

    public List<Section> getSections() {
        return this.sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }
}
