package com.fennolor.online.englishtest.classes;

/**
 * A row of optional_set: the JSON of the numbered statements (I to IV) that optional set
 * questions share.
 */
public class OptionalSet {
    private int id;
    private String optional_set;

    public OptionalSet(int id) {
        this.id = id;
    }

    public String getOptional_set() {
        return this.optional_set;
    }

    public void setOptional_set(String optional_set) {
        this.optional_set = optional_set;
    }
}
