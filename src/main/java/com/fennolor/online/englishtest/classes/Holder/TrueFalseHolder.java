package com.fennolor.online.englishtest.classes.Holder;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennolor.online.englishtest.listener.OnRadioCheckedChangeListener;

/**
 * <h1>True False Holder</h1>
 *
 * <p>An object to hold the view for True False question</p>
 */
public class TrueFalseHolder {
    /**
     * Holds the views for a true or false question with its two choices.
     */
    public RadioGroup radioGroup;
    public RadioButton buttonTrue, buttonFalse;
    public LinearLayout radioWrapperTrue, radioWrapperFalse;
    public RadioHolder radioHolderTrue, radioHolderFalse;
    public OnRadioCheckedChangeListener onRadioCheckedChangeListener;
}
