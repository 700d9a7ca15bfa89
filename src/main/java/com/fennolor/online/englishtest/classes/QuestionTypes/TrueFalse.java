/*
 * Renders a true/false question as a pair of radio buttons in a list row, with one path for
 * answering and one for showing the result. takeInit and reviseInit build the views once per row
 * and store them in a TrueFalseHolder. takeSet and reviseSet must run after them, because they
 * rebind those views to a position and a Question. In take mode an OnRadioCheckedChangeListener
 * built with the preferences is attached to the group, and the checked button is restored from an
 * int stored under the row position. Revise mode reads string answers under the question id,
 * checks the chosen button, and flags it accept or delete. When the choice is wrong or missing, it
 * also flags the correct choice.
 */
package com.fennolor.online.englishtest.classes.QuestionTypes;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.classes.Holder.RadioHolder;
import com.fennolor.online.englishtest.classes.Holder.TrueFalseHolder;
import com.fennolor.online.englishtest.classes.Holder.ViewHolder;
import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Question;
import com.fennolor.online.englishtest.classes.QuestionType;
import com.fennolor.online.englishtest.classes.QuestionTypeInterface;
import com.fennolor.online.englishtest.helper.MiscHelper;
import com.fennolor.online.englishtest.listener.OnRadioCheckedChangeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TrueFalse extends QuestionType implements QuestionTypeInterface {
    protected Context context;
    protected Preferences preferences;

    public String answers;
    public JSONObject ans = null;
    /**
     * Stays -1 until setUserAnswer is called; only setUserAnswer and getUserAnswer use it here.
     */
    public Integer clicked = -1;

    public TrueFalse() {}

    public TrueFalse(Context context, Preferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public void takeInit(View convertView, ViewHolder holder) {
        RelativeLayout questionAnswers = (RelativeLayout) convertView.findViewById(R.id.questionAnswers);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View radioContent = inflater.inflate(R.layout.question_true_false, null);
        holder.trueFalseHolder = new TrueFalseHolder();
        holder.trueFalseHolder.radioGroup = (RadioGroup) radioContent.findViewById(R.id.radioButtonTrueFalse);
        holder.trueFalseHolder.buttonTrue = (RadioButton) radioContent.findViewById(R.id.radioButtonTrue);
        holder.trueFalseHolder.buttonFalse = (RadioButton) radioContent.findViewById(R.id.radioButtonFalse);

        // The tags "1" and "0" are the same keys used to read the button labels through get and
        // the same strings compared in revise mode.
        holder.trueFalseHolder.buttonTrue.setTag("1");
        holder.trueFalseHolder.buttonFalse.setTag("0");

        // Set checked-change listener for this radio button group
        holder.trueFalseHolder.onRadioCheckedChangeListener = new OnRadioCheckedChangeListener(preferences);
        // Attached once per row view; takeSet only swaps the question the listener holds.
        holder.trueFalseHolder.radioGroup.setOnCheckedChangeListener(holder.trueFalseHolder.onRadioCheckedChangeListener);

        questionAnswers.addView(radioContent);
    }

    public void takeSet(ViewHolder holder, int position, Question question) {
        // A recycled row may still show the previous question's choice, so the check is cleared
        // first. A question with no stored answer then shows neither button checked.
        holder.trueFalseHolder.radioGroup.clearCheck();

        // Save position
        holder.trueFalseHolder.radioGroup.setTag(position);

        // From here on the listener works with this row's question.
        holder.trueFalseHolder.onRadioCheckedChangeListener.setQuestion(question);

        // The button labels come from the question type's "1" and "0" entries and are rendered as
        // HTML.
        holder.trueFalseHolder.buttonTrue.setText(Html.fromHtml(question.getQuestionType().get("1")));
        holder.trueFalseHolder.buttonFalse.setText(Html.fromHtml(question.getQuestionType().get("0")));

        // Restores the checked button after the labels are set, so the row shows this position's
        // stored choice.
        takeRestoreRadioButtonState(position, holder);
    }

    /**
     * Each choice gets its own inflated radio-button layout, with a mark image, placed into its
     * own wrapper.
     */
    public void reviseInit(View convertView, ViewHolder holder) {
        holder.trueFalseHolder = new TrueFalseHolder();
        holder.trueFalseHolder.radioHolderTrue = new RadioHolder();
        holder.trueFalseHolder.radioHolderFalse = new RadioHolder();

        RelativeLayout questionAnswers = (RelativeLayout) convertView.findViewById(R.id.questionAnswers);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View radioContent = inflater.inflate(R.layout.revise_true_false, null);

        holder.trueFalseHolder.radioWrapperTrue = (LinearLayout)radioContent.findViewById(R.id.radioWrapperTrue);
        holder.trueFalseHolder.radioWrapperFalse = (LinearLayout)radioContent.findViewById(R.id.radioWrapperFalse);

        View rbContentA = inflater.inflate(R.layout.revise_radio_button, null);
        holder.trueFalseHolder.radioHolderTrue.imageView = (ImageView)rbContentA.findViewById(R.id.answerFlagImage);
        holder.trueFalseHolder.radioHolderTrue.radioButton = (RadioButton)rbContentA.findViewById(R.id.answerButton);

        View rbContentB = inflater.inflate(R.layout.revise_radio_button, null);
        holder.trueFalseHolder.radioHolderFalse.imageView = (ImageView)rbContentB.findViewById(R.id.answerFlagImage);
        holder.trueFalseHolder.radioHolderFalse.radioButton = (RadioButton)rbContentB.findViewById(R.id.answerButton);

        holder.trueFalseHolder.radioHolderTrue.radioButton.setTag("1");
        holder.trueFalseHolder.radioHolderFalse.radioButton.setTag("0");

        holder.trueFalseHolder.radioWrapperTrue.addView(rbContentA);
        holder.trueFalseHolder.radioWrapperFalse.addView(rbContentB);

        questionAnswers.addView(radioContent);
    }

    public void reviseSet(ViewHolder holder, int position, Question question) {
        // Both buttons are reset because a recycled row may carry the previous question's checked
        // state.
        holder.trueFalseHolder.radioHolderTrue.radioButton.setChecked(false);
        holder.trueFalseHolder.radioHolderFalse.radioButton.setChecked(false);

        // Unclickable buttons make the revise row display-only; checked state is set solely by
        // reviseRestoreRadioButtonState.
        holder.trueFalseHolder.radioHolderTrue.radioButton.setClickable(false);
        holder.trueFalseHolder.radioHolderFalse.radioButton.setClickable(false);

        holder.trueFalseHolder.radioHolderTrue.radioButton.setText(question.getQuestionType().get("1"));
        holder.trueFalseHolder.radioHolderFalse.radioButton.setText(question.getQuestionType().get("0"));

        // Both labels are fixed at 18 scaled pixels so they size with the user's font setting.
        holder.trueFalseHolder.radioHolderTrue.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        holder.trueFalseHolder.radioHolderFalse.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        reviseRestoreRadioButtonState(holder, question);
    }

    /**
     * The stored value is an int under the position key, compared with the two button view ids.
     * The default 0 matches neither case, because Android resource ids are never 0, so nothing is
     * checked.
     */
    public void takeRestoreRadioButtonState(int position, ViewHolder holder) {
        // Restore user answer
        int id = preferences.answerStatePrefs.getInt(String.valueOf(position), 0);

        switch (id)
        {
            case R.id.radioButtonTrue:
                holder.trueFalseHolder.buttonTrue.setChecked(true);
                break;
            case R.id.radioButtonFalse:
                holder.trueFalseHolder.buttonFalse.setChecked(true);
                break;
        }
    }

    public void reviseRestoreRadioButtonState(ViewHolder holder, Question question) {
        Boolean isCorrect = false;

        holder.trueFalseHolder.radioHolderTrue.imageView.setImageResource(R.drawable.ic_action_blank);
        holder.trueFalseHolder.radioHolderFalse.imageView.setImageResource(R.drawable.ic_action_blank);

        // These are read as strings under the question id, unlike the int stored under the
        // position in take mode.
        String userAnswer = preferences.answerStatePrefs.getString(question.getId().toString(), null);
        String real_answer = preferences.realAnswerPrefs.getString(question.getId().toString(), null);

        // Example: a user answer of "0" with a real answer of "1" flags False with delete and
        // checks it, leaves isCorrect false, and then flags True with accept below. A user answer
        // of "1" with a real answer of "1" flags only True with accept. Any other user string
        // checks and flags nothing here.
        if (userAnswer != null && real_answer != null) {
            // For True
            if (userAnswer.equals("1")) {
                if (real_answer.equals("1")) {
                    holder.trueFalseHolder.radioHolderTrue.imageView.setImageResource(R.drawable.accept);

                    isCorrect = true;
                } else {
                    holder.trueFalseHolder.radioHolderTrue.imageView.setImageResource(R.drawable.delete);
                }

                holder.trueFalseHolder.radioHolderTrue.radioButton.setChecked(true);

            // For False
            } else if (userAnswer.equals("0")) {
                if (real_answer.equals("0")) {
                    holder.trueFalseHolder.radioHolderFalse.imageView.setImageResource(R.drawable.accept);

                    isCorrect = true;
                } else {
                    holder.trueFalseHolder.radioHolderFalse.imageView.setImageResource(R.drawable.delete);
                }

                holder.trueFalseHolder.radioHolderFalse.radioButton.setChecked(true);
            }
        }

        // When the answer was wrong or missing, the correct choice is also marked with accept,
        // if a real answer is stored.
        if (!isCorrect && real_answer != null) {
            // For True
            if (preferences.realAnswerPrefs.getString(question.getId().toString(), null).equals("1")) {
                // The real answer is read again under the same key. The real_answer null check
                // above is what guards these equals calls.
                holder.trueFalseHolder.radioHolderTrue.imageView.setImageResource(R.drawable.accept);
            // For False
            } else if (preferences.realAnswerPrefs.getString(question.getId().toString(), null).equals("0")) {
                holder.trueFalseHolder.radioHolderFalse.imageView.setImageResource(R.drawable.accept);
            }
        }

        // Resize tick image
        Integer size = MiscHelper.getMarkingIconSize(context);

        // One params object is shared by both mark images, so both get the same square size.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(size, size);

        holder.trueFalseHolder.radioHolderTrue.imageView.setLayoutParams(imageParams);
        holder.trueFalseHolder.radioHolderFalse.imageView.setLayoutParams(imageParams);
    }

    @Override
    public void setAnswers(String answers) {
        this.answers = answers;

        try {
            // On a parse failure the stack trace is printed and ans keeps its previous value,
            // which is null if parsing has never succeeded.
            ans = new JSONObject(this.answers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserAnswer(int v) {
        this.clicked = v;
    }

    @Override
    public int getUserAnswer() {
        return this.clicked;
    }

    @Override
    public String get(String q) {
        // Returns "" for an absent key or a lookup error. Otherwise the value's toString is
        // returned, so a boolean true comes back as "true".
        String ret = "";

        try {
            if (ans.has(q)) {
                ret = ans.get(q).toString();
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        return ret;
    }
}
