/*
 * Holds the widgets of a sentence item as public fields: the outer and inner layouts, the sentence
 * text, the answer field with its own EditTextHolder, and a text watcher.
 */
package com.fennolor.online.englishtest.classes.Holder;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.online.englishtest.listener.SentenceTextWatcher;

/**
 * This is an object holding view for sentence question
 */
public class SentenceHolder {
    public RelativeLayout wrapper;
    public LinearLayout sentenceWrapper;
    public TextView sentence;
    public EditText answer;
    public EditTextHolder answerHolder;
    public SentenceTextWatcher sentenceTextWatcher;
}
