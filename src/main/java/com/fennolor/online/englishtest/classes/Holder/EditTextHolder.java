/*
 * Bundles an EditText, a TextView and an ImageView as public fields.
 */
package com.fennolor.online.englishtest.classes.Holder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class EditTextHolder {
    public EditText editText;
    public TextView yourAnswer;
    public ImageView imageView;
}
