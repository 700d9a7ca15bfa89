/*
 * Builds a fixed catalogue that maps level numbers to lists of Subject objects, each made from a
 * numeric id and a display name. The constructor creates a HashMap and then calls six builder
 * methods, one per level, keyed 4 through 9. Each builder gives the shared subjects field a new
 * list and stores it in the map. list() returns the whole map, and get(levelID) returns the list
 * for one level.
 */
package com.fennolor.online.englishtest.classes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <h1>Subject List</h1>
 *
 * This is listing of all subjects in standard 4 to form 3
 */
public class SubjectList {

    private static String ENGLISH = "Bahasa Inggeris";
    private static String BAHASA_MALAYSIA = "Bahasa Malaysia";
    private static String SEJARAH = "Sejarah";
    private HashMap <Integer, List<Subject>> subjectList;
    /**
     * Reused by each builder; because every builder assigns a new list, the lists already stored
     * are unaffected, and after construction this field points at the level 9 list.
     */
    private List<Subject> subjects;

    /**
     * <h1>Constructor</h1>
     *
     * This constructor will initialize class and fill all subjects with id and subject name
     */
    public SubjectList() {
        // Must exist before the builders run, since each of them calls put on it.
        subjectList = new HashMap<>();

        standard4();
        standard5();
        standard6();
        form1();
        form2();
        form3();
    }

    /**
     * @return whole listing of subjects
     */
    public HashMap<Integer, List<Subject>> list() {
        // Returns the map itself rather than a copy, so a caller's changes alter this instance.
        return subjectList;
    }

    /**
     * @param levelID is the level ID
     * @return list of subjects based on specific level ID
     */
    public List<Subject> get(int levelID) {
        // Gives null for a level with no entry, such as 3 or 10.
        return subjectList.get(levelID);
    }

    /**
     * Public, so calling it again puts a fresh list under key 4 in place of the old one.
     */
    public void standard4() {
        subjects = new ArrayList<Subject>();
        subjects.add(new Subject(1, BAHASA_MALAYSIA));
        subjects.add(new Subject(2, ENGLISH));

        subjectList.put(4, subjects);
    }

    public void standard5() {
        subjects = new ArrayList<Subject>();
        subjects.add(new Subject(5, BAHASA_MALAYSIA));
        subjects.add(new Subject(6, ENGLISH));

        subjectList.put(5, subjects);
    }

    public void standard6() {
        subjects = new ArrayList<Subject>();
        subjects.add(new Subject(9, BAHASA_MALAYSIA));
        subjects.add(new Subject(10, ENGLISH));

        subjectList.put(6, subjects);
    }

    /**
     * Forms follow the standards in the key order, so form1 uses key 7, form2 key 8 and form3 key
     * 9.
     */
    public void form1() {
        subjects = new ArrayList<Subject>();
        subjects.add(new Subject(13, BAHASA_MALAYSIA));
        subjects.add(new Subject(14, ENGLISH));
        subjects.add(new Subject(17, SEJARAH));

        subjectList.put(7, subjects);
    }

    public void form2() {
        subjects = new ArrayList<Subject>();
        subjects.add(new Subject(20, BAHASA_MALAYSIA));
        subjects.add(new Subject(21, ENGLISH));
        subjects.add(new Subject(24, SEJARAH));

        subjectList.put(8, subjects);
    }

    public void form3() {
        subjects = new ArrayList<Subject>();
        subjects.add(new Subject(27, BAHASA_MALAYSIA));
        subjects.add(new Subject(28, ENGLISH));
        subjects.add(new Subject(31, SEJARAH));

        subjectList.put(9, subjects);
    }
}
