package com.fennolor.online.englishtest.classes;

import java.util.List;

/**
 * One school level (4 to 9) with the subjects taught in it.
 */
public class Level {
    private int id;
    private String name;
    private List<Subject> subjects;

    public Level(int id, String name, List<Subject> subjects) {
        this.id = id;
        this.name = name;
        this.subjects = subjects;
    }

    public String getName() {
        return this.name;
    }

    public List<Subject> getSubjects() {
        return this.subjects;
    }
}
