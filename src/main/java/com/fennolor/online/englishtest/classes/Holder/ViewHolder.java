package com.fennolor.online.englishtest.classes.Holder;

import android.webkit.WebView;
import android.widget.TextView;

/**
 * ViewHolder is an object for holding the view layout of a question
 */
public class ViewHolder {

    /**
     * One holder for any question kind; only the sub-holder that matches the question type is
     * used.
     */
    public TextView sign;
    public TextView numbering;
    public TextView passage;
    public WebView webViewPassage;
    public TextView question;
    public MultipleChoiceHolder multipleChoiceHolder;
    public TrueFalseHolder trueFalseHolder;
    public OptionalSetHolder optionalSetHolder;
    public SentenceHolder sentenceHolder;
}
