package com.fennolor.online.englishtest.classes;

public interface QuestionTypeInterface {

    /**
     * Extract possible answers
     *
     * @param answers
     */
    public void setAnswers(String answers);

    /**
     * Get option(s) for questions type 1 (Multiple Choice) or
     * type 10 (Check Box)
     *
     * @param answer
     * @return
     */
    public String get(String answer);

    /**
     * Selected answer for multiple choice questions (type 1 & type 9)
     * We only restrict one answer only for these multiple choice question types
     *
     * @param answer
     */
    public void setUserAnswer(int answer);

    /**
     * Get selected answer for multiple choice questions (type 1 & type 9)
     *
     * @return
     */
    public int getUserAnswer();
}
