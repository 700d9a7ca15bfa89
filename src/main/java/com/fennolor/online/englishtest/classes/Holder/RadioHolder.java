/*
 * Pairs a RadioButton with an ImageView as two public fields.
 */
package com.fennolor.online.englishtest.classes.Holder;

import android.widget.ImageView;
import android.widget.RadioButton;

public class RadioHolder {
    public RadioButton radioButton;
    public ImageView imageView;
}
