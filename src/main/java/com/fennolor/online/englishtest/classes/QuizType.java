/*
 * Holds numeric codes 1 to 7 for kinds of quiz as static Integer fields.
 */
package com.fennolor.online.englishtest.classes;

public class QuizType {
    public static Integer EXERCISE = 1;
    public static Integer REVISION = 2;
    public static Integer EXAM = 3;
    public static Integer QUIZ = 4;
    public static Integer TEST = 5;
    public static Integer SURVEY = 6;
    public static Integer POLL = 7;
}
