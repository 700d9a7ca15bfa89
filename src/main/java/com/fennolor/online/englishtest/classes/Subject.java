package com.fennolor.online.englishtest.classes;

/**
 * A subject of one level; the id is the subject row id in the database.
 */
public class Subject {
    private int id;
    private String name;

    public Subject(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
