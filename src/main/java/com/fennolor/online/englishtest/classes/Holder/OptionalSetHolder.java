package com.fennolor.online.englishtest.classes.Holder;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennolor.online.englishtest.listener.OnRadioCheckedChangeListener;

/**
 * <h1>Optional Set Holder</h1>
 *
 * <p>An object to hold the view to be used in Optional Set question</p>
 */
public class OptionalSetHolder {
    /**
     * Holds the four numbered option texts shown above the four lettered radio choices.
     */
    public TextView tvOptionI, tvOptionII, tvOptionIII, tvOptionIV;
    public RadioGroup radioGroup;
    public RadioButton buttonA, buttonB, buttonC, buttonD;
    public LinearLayout radioWrapperA, radioWrapperB, radioWrapperC, radioWrapperD;
    public RadioHolder radioHolderA, radioHolderB, radioHolderC, radioHolderD;
    public OnRadioCheckedChangeListener onRadioCheckedChangeListener;
}
