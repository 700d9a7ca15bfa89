/*
 * Builds a fixed list of six school levels numbered 4 to 9, pairing each with its display name and
 * with the subjects that SubjectList returns for that number.
 */
package com.fennolor.online.englishtest.classes;

import java.util.ArrayList;
import java.util.List;

public class LevelList {
    private List<Level> levels;

    private static String STANDARD_4 = "Tahun 4";
    private static String STANDARD_5 = "Tahun 5";
    private static String STANDARD_6 = "Tahun 6";
    private static String FORM_1 = "Tingkatan 1";
    private static String FORM_2 = "Tingkatan 2";
    private static String FORM_3 = "Tingkatan 3";

    public LevelList() {
        SubjectList subjects = new SubjectList();

        this.levels = new ArrayList<>();
        /**
         * Level name shall follow following definition:
         *
         * Standard 4 (Tahun 4) : 4
         * Standard 5 (Tahun 5) : 5
         * Standard 6 (Tahun 6) : 6
         * Form 1 (Tingkatan 1) : 7
         * Form 2 (Tingkatan 2) : 8
         * Form 3 (Tingkatan 3) : 9
         */
        this.levels.add(new Level(4, STANDARD_4, subjects.get(4)));
        this.levels.add(new Level(5, STANDARD_5, subjects.get(5)));
        this.levels.add(new Level(6, STANDARD_6, subjects.get(6)));
        this.levels.add(new Level(7, FORM_1, subjects.get(7)));
        this.levels.add(new Level(8, FORM_2, subjects.get(8)));
        this.levels.add(new Level(9, FORM_3, subjects.get(9)));
    }

    /**
     * Returns the internal list itself, so changes made by a caller alter this object's levels.
     */
    public List<Level> list() {
        return this.levels;
    }

    /**
     * Takes a list index, not a level number: get(0) returns level 4 and get(5) returns level 9,
     * and indexes outside 0 to 5 throw IndexOutOfBoundsException.
     */
    public Level get(int position) {
        return this.levels.get(position);
    }
}
