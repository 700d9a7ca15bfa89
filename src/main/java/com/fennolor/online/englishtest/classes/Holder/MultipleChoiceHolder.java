/*
 * Keeps one radio group with four lettered buttons, their wrapping layouts, matching radio holders
 * and a checked-change listener as public fields with no logic of its own.
 */
package com.fennolor.online.englishtest.classes.Holder;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennolor.online.englishtest.listener.OnRadioCheckedChangeListener;

/**
 * This is view holder for MCQ object
 */
public class MultipleChoiceHolder {
    public RadioGroup radioGroup;
    public RadioButton buttonA, buttonB, buttonC, buttonD;
    public LinearLayout radioWrapperA, radioWrapperB, radioWrapperC, radioWrapperD;
    /**
     * Each RadioHolder pairs a radio button with an image view.
     */
    public RadioHolder radioHolderA, radioHolderB, radioHolderC, radioHolderD;
    public OnRadioCheckedChangeListener onRadioCheckedChangeListener;
}
