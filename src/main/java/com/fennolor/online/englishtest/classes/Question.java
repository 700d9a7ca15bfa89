/*
 * Holds one question row read from the database and turns its stored answers JSON into a
 * type-specific object. setType picks one of four QuestionTypes classes by the type code and at
 * once hands it the current answers string. So the answers have to be set before the type: calling
 * setAnswers later leaves the built object with the earlier value. The context is used only to
 * construct the OptionalSet type.
 */
package com.fennolor.online.englishtest.classes;

import android.content.Context;

import com.fennolor.online.englishtest.classes.QuestionTypes.MultipleChoice;
import com.fennolor.online.englishtest.classes.QuestionTypes.OptionalSet;
import com.fennolor.online.englishtest.classes.QuestionTypes.Sentence;
import com.fennolor.online.englishtest.classes.QuestionTypes.TrueFalse;

/**
 * A question row. setType builds the question type object from the answers JSON, so setAnswers
 * must be called first; getQuestionType then serves the parsed options.
 */
public class Question {
    private Context context;
    private Integer id;
    private String sign;
    private String passage;
    private String image;
    private String question;
    private String real_answer;
    private String answers;
    private int type;
    private Integer numbering;
    private QuestionTypeInterface questionType;

    public Question(Context context) {
        this.context = context;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * A sign counts as present only when it is non-null and not empty; hasPassage below applies
     * the same test to the passage.
     */
    public boolean hasSign() {
        return this.sign != null && this.sign.length() > 0;
    }

    public String getPassage() {
        return this.passage;
    }

    public void setPassage(String passage) {
        this.passage = passage;
    }

    public boolean hasPassage() {
        return this.passage != null && this.passage.length() > 0;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getQuestion() {
        return this.question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getReal_answer() {
        return this.real_answer;
    }

    public void setReal_answer(String real_answer) {
        this.real_answer = real_answer;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
        // Any code other than the four known ones leaves questionType null and returns before
        // setAnswers, so callers of getQuestionType have to handle null.
        if (type == QuestionType.MULTIPLE_CHOICE) {
            this.questionType = new MultipleChoice();
        } else if (type == QuestionType.OPTIONAL_SET) {
            this.questionType = new OptionalSet(this.context);
        } else if (type == QuestionType.TRUE_FALSE) {
            this.questionType = new TrueFalse();
        } else if (type == QuestionType.SENTENCE) {
            this.questionType = new Sentence();
        } else {
            this.questionType = null;
            return;
        }
        // Reached only for the four known types. It passes whatever answers holds at this moment,
        // which is null if setAnswers was never called.
        this.questionType.setAnswers(this.answers);
    }

    public QuestionTypeInterface getQuestionType() {
        return this.questionType;
    }

    public Integer getNumbering() {
        return this.numbering;
    }

    public void setNumbering(Integer numbering) {
        this.numbering = numbering;
    }
}
