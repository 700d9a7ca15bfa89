/*
 * Builds and fills the answer area of a multiple-choice question row in two modes: take, where the
 * user picks one of up to four lettered options in a RadioGroup, and revise, where read-only
 * options show flag images for the user's choice and the stored real answer. Each mode has an init
 * method, run when a row view is built, that inflates a layout into the row's questionAnswers
 * container and caches its views in the ViewHolder. Its set method, run on each bind, resets those
 * views, fills them from this object's parsed JSON answers and restores saved state from the
 * preferences.
 */
package com.fennolor.online.englishtest.classes.QuestionTypes;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.classes.Holder.MultipleChoiceHolder;
import com.fennolor.online.englishtest.classes.Holder.RadioHolder;
import com.fennolor.online.englishtest.classes.Holder.ViewHolder;
import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Question;
import com.fennolor.online.englishtest.classes.QuestionType;
import com.fennolor.online.englishtest.classes.QuestionTypeInterface;
import com.fennolor.online.englishtest.helper.MiscHelper;
import com.fennolor.online.englishtest.listener.OnRadioCheckedChangeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipleChoice extends QuestionType implements QuestionTypeInterface{

    /**
     * The four letters serve as keys into the answers JSON, as tags on the option buttons and as
     * the values compared against stored user and real answers in revise mode.
     */
    private final static String A = "A";
    private final static String B = "B";
    private final static String C = "C";
    private final static String D = "D";

    /**
     * Parsed form of answers; set only by setAnswers, and read by get.
     */
    public JSONObject ans = null;
    public String answers;
    /**
     * Last value passed to setUserAnswer; -1 until one is given.
     */
    public Integer clicked = -1;


    /**
     * Context and preferences are set only by the two-argument constructor; the init, set and
     * restore methods use both, so objects built with the empty constructor cannot render rows.
     */
    protected Context context;
    protected Preferences preferences;


    public MultipleChoice() {}
    public MultipleChoice(Context context, Preferences preferences) {
        super();
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Must run once per row view before takeSet, because takeSet reads every view and the listener
     * from the holder this method fills.
     */
    public void takeInit(View row, final ViewHolder holder, Question question) {

        RelativeLayout questionAnswersView = (RelativeLayout) row.findViewById(R.id.questionAnswers);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no question text, the text view is hidden and the answers container is re-anchored
        // right of the numbering view with full width and height, so the options take the space
        // the question would have used.
        if( (question.getQuestion().length() == 0)){

            ((TextView) row.findViewById(R.id.textQuestion)).setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                       layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.textNumbering);
            questionAnswersView.setLayoutParams(layoutParams);
        }

        View multipleChoiceView = inflater.inflate(
                R.layout.question_multiple_choice,
                null
        );

        // A fresh holder is made for each inflated row, so each row's buttons and listener are
        // bound only to that row's views.
        holder.multipleChoiceHolder = new MultipleChoiceHolder();
        holder.multipleChoiceHolder.radioGroup = (RadioGroup) multipleChoiceView.findViewById(R.id.radioButtonMultipleChoice);
        holder.multipleChoiceHolder.buttonA = (RadioButton) multipleChoiceView.findViewById(R.id.radioButtonA);
        holder.multipleChoiceHolder.buttonB = (RadioButton) multipleChoiceView.findViewById(R.id.radioButtonB);
        holder.multipleChoiceHolder.buttonC = (RadioButton) multipleChoiceView.findViewById(R.id.radioButtonC);
        holder.multipleChoiceHolder.buttonD = (RadioButton) multipleChoiceView.findViewById(R.id.radioButtonD);

        holder.multipleChoiceHolder.buttonA.setTag(A);
        holder.multipleChoiceHolder.buttonB.setTag(B);
        holder.multipleChoiceHolder.buttonC.setTag(C);
        holder.multipleChoiceHolder.buttonD.setTag(D);

        // One listener per row, built from the shared preferences; takeSet later points it at
        // whichever question the row currently shows.
        holder.multipleChoiceHolder.onRadioCheckedChangeListener = new OnRadioCheckedChangeListener(preferences);
        holder.multipleChoiceHolder.radioGroup.setOnCheckedChangeListener(holder.multipleChoiceHolder.onRadioCheckedChangeListener);

        // The inflated view is added to the container only after all lookups, so its buttons are
        // already tagged and wired when it appears.
        questionAnswersView.addView( multipleChoiceView );
    }

    /**
     * Rebinds a possibly recycled row: it clears the old check, records the position on the group
     * as its tag, retargets the listener, refills the texts and then restores any saved selection
     * for this position.
     */
    public void takeSet(ViewHolder holder, int position, Question question){

        // Cleared first so a selection left over from the row's previous position does not remain
        // when this position has no saved answer.
        holder.multipleChoiceHolder.radioGroup.clearCheck();
        holder.multipleChoiceHolder.radioGroup.setTag(position);
        holder.multipleChoiceHolder.onRadioCheckedChangeListener.setQuestion(question);

        // All four buttons are made visible again because an earlier bind may have hidden C or D.
        holder.multipleChoiceHolder.buttonA.setVisibility(View.VISIBLE);
        holder.multipleChoiceHolder.buttonB.setVisibility(View.VISIBLE);
        holder.multipleChoiceHolder.buttonC.setVisibility(View.VISIBLE);
        holder.multipleChoiceHolder.buttonD.setVisibility(View.VISIBLE);

        // Html.fromHtml parses the option text, but joining it to a String keeps only its plain
        // characters, so entities are decoded and tags dropped while styling is lost.
        holder.multipleChoiceHolder.buttonA.setText( "A. " + Html.fromHtml(question.getQuestionType().get(A)) );
        holder.multipleChoiceHolder.buttonB.setText( "B. " + Html.fromHtml(question.getQuestionType().get(B)) );
        holder.multipleChoiceHolder.buttonC.setText( "C. " + Html.fromHtml(question.getQuestionType().get(C)) );
        holder.multipleChoiceHolder.buttonD.setText( "D. " + Html.fromHtml(question.getQuestionType().get(D)) );

        // get returns an empty string for a missing key, so a question with only A and B in its
        // JSON shows just two options.
        if(question.getQuestionType().get(C).length() == 0){
            holder.multipleChoiceHolder.buttonC.setVisibility(View.GONE);
        }

        if(question.getQuestionType().get(D).length() == 0){
            holder.multipleChoiceHolder.buttonD.setVisibility(View.GONE);
        }

        takeRestoreRadioButtonState(position, holder);
    }

    /**
     * Revise-mode counterpart of takeInit; must run once per row before reviseSet, which reads the
     * wrappers and radio holders made here.
     */
    public void reviseInit(View row, final ViewHolder holder, Question question)
    {
        RelativeLayout questionAnswersView = (RelativeLayout) row.findViewById(R.id.questionAnswers);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if( (question.getQuestion().length() == 0)){

            ((TextView) row.findViewById(R.id.textQuestion)).setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                       layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.textNumbering);
            questionAnswersView.setLayoutParams(layoutParams);
        }

        // Each option gets its own RadioHolder pairing a flag image with a button, since revise
        // mode marks options one by one.
        holder.multipleChoiceHolder = new MultipleChoiceHolder();
        holder.multipleChoiceHolder.radioHolderA = new RadioHolder();
        holder.multipleChoiceHolder.radioHolderB = new RadioHolder();
        holder.multipleChoiceHolder.radioHolderC = new RadioHolder();
        holder.multipleChoiceHolder.radioHolderD = new RadioHolder();

        View multipleChoiceView = inflater.inflate(R.layout.revise_multiple_choice, null);
        holder.multipleChoiceHolder.radioWrapperA = (LinearLayout) multipleChoiceView.findViewById(R.id.radioWrapperA);
        holder.multipleChoiceHolder.radioWrapperB = (LinearLayout) multipleChoiceView.findViewById(R.id.radioWrapperB);
        holder.multipleChoiceHolder.radioWrapperC = (LinearLayout) multipleChoiceView.findViewById(R.id.radioWrapperC);
        holder.multipleChoiceHolder.radioWrapperD = (LinearLayout) multipleChoiceView.findViewById(R.id.radioWrapperD);

        // Each option's button comes from a separate inflation of the same layout, so the four
        // buttons share no RadioGroup and their checked states do not exclude one another.
        View customRadioButtonA = inflater.inflate(R.layout.revise_radio_button, null);
        holder.multipleChoiceHolder.radioHolderA.imageView = (ImageView) customRadioButtonA.findViewById(R.id.answerFlagImage);
        holder.multipleChoiceHolder.radioHolderA.radioButton = (RadioButton) customRadioButtonA.findViewById(R.id.answerButton);

        View customRadioButtonB = inflater.inflate(R.layout.revise_radio_button, null);
        holder.multipleChoiceHolder.radioHolderB.imageView = (ImageView) customRadioButtonB.findViewById(R.id.answerFlagImage);
        holder.multipleChoiceHolder.radioHolderB.radioButton = (RadioButton) customRadioButtonB.findViewById(R.id.answerButton);

        View customRadioButtonC = inflater.inflate(R.layout.revise_radio_button, null);
        holder.multipleChoiceHolder.radioHolderC.imageView = (ImageView) customRadioButtonC.findViewById(R.id.answerFlagImage);
        holder.multipleChoiceHolder.radioHolderC.radioButton = (RadioButton) customRadioButtonC.findViewById(R.id.answerButton);

        View customRadioButtonD = inflater.inflate(R.layout.revise_radio_button, null);
        holder.multipleChoiceHolder.radioHolderD.imageView = (ImageView) customRadioButtonD.findViewById(R.id.answerFlagImage);
        holder.multipleChoiceHolder.radioHolderD.radioButton = (RadioButton) customRadioButtonD.findViewById(R.id.answerButton);

        holder.multipleChoiceHolder.radioHolderA.radioButton.setTag(A);
        holder.multipleChoiceHolder.radioHolderB.radioButton.setTag(B);
        holder.multipleChoiceHolder.radioHolderC.radioButton.setTag(C);
        holder.multipleChoiceHolder.radioHolderD.radioButton.setTag(D);

        // Made unclickable so the review screen only displays the saved answer and the user cannot
        // change it.
        holder.multipleChoiceHolder.radioHolderA.radioButton.setClickable(false);
        holder.multipleChoiceHolder.radioHolderB.radioButton.setClickable(false);
        holder.multipleChoiceHolder.radioHolderC.radioButton.setClickable(false);
        holder.multipleChoiceHolder.radioHolderD.radioButton.setClickable(false);

        holder.multipleChoiceHolder.radioWrapperA.addView(customRadioButtonA);
        holder.multipleChoiceHolder.radioWrapperB.addView(customRadioButtonB);
        holder.multipleChoiceHolder.radioWrapperC.addView(customRadioButtonC);
        holder.multipleChoiceHolder.radioWrapperD.addView(customRadioButtonD);

        questionAnswersView.addView(multipleChoiceView);
    }

    /**
     * Rebinds a revise row: it unchecks and reshows all options, sets their texts at a fixed 18sp,
     * hides empty C or D, then draws the answer marks.
     */
    public void reviseSet(ViewHolder holder, int position, Question question)
    {
        // Because the buttons are not grouped, each one must be unchecked by hand, or a recycled
        // row would keep the previous position's check next to the new one.
        holder.multipleChoiceHolder.radioHolderA.radioButton.setChecked(false);
        holder.multipleChoiceHolder.radioHolderB.radioButton.setChecked(false);
        holder.multipleChoiceHolder.radioHolderC.radioButton.setChecked(false);
        holder.multipleChoiceHolder.radioHolderD.radioButton.setChecked(false);


        holder.multipleChoiceHolder.radioWrapperA.setVisibility(View.VISIBLE);
        holder.multipleChoiceHolder.radioWrapperB.setVisibility(View.VISIBLE);
        holder.multipleChoiceHolder.radioWrapperC.setVisibility(View.VISIBLE);
        holder.multipleChoiceHolder.radioWrapperD.setVisibility(View.VISIBLE);

        // Unlike takeSet, the option text is shown as stored, without HTML parsing.
        holder.multipleChoiceHolder.radioHolderA.radioButton.setText("A. " + question.getQuestionType().get(A));
        holder.multipleChoiceHolder.radioHolderB.radioButton.setText("B. " + question.getQuestionType().get(B));
        holder.multipleChoiceHolder.radioHolderC.radioButton.setText("C. " + question.getQuestionType().get(C));
        holder.multipleChoiceHolder.radioHolderD.radioButton.setText("D. " + question.getQuestionType().get(D));

        holder.multipleChoiceHolder.radioHolderA.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        holder.multipleChoiceHolder.radioHolderB.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        holder.multipleChoiceHolder.radioHolderC.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        holder.multipleChoiceHolder.radioHolderD.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // Only the C and D wrappers can be hidden; A and B always stay visible.
        if(question.getQuestionType().get(C).length() == 0){
            holder.multipleChoiceHolder.radioWrapperC.setVisibility(View.GONE);
        }

        if(question.getQuestionType().get(D).length() == 0){
            holder.multipleChoiceHolder.radioWrapperD.setVisibility(View.GONE);
        }

        reviseRestoreRadioButtonState(position, holder, question);
    }

    /**
     * Reads the checked view id saved under the row position; the default 0 matches none of the
     * four ids, so an unanswered position leaves every button unchecked.
     */
    public void takeRestoreRadioButtonState(int position, ViewHolder holder){
        Integer checkedId = preferences.answerStatePrefs.getInt(String.valueOf(position), 0);

        // Checking a button inside the group also notifies the group's checked-change listener set
        // up in takeInit.
        switch (checkedId) {
            case R.id.radioButtonA:     holder.multipleChoiceHolder.buttonA.setChecked(true);    break;
            case R.id.radioButtonB:     holder.multipleChoiceHolder.buttonB.setChecked(true);    break;
            case R.id.radioButtonC:     holder.multipleChoiceHolder.buttonC.setChecked(true);    break;
            case R.id.radioButtonD:     holder.multipleChoiceHolder.buttonD.setChecked(true);    break;
        }
    }

    /**
     * Marks a revise row by comparing the user's stored letter with the real letter, both read as
     * strings keyed by question id rather than by position as in take mode.
     */
    public void reviseRestoreRadioButtonState(int position, ViewHolder holder, Question question)
    {
        Boolean correct = false;

        // Every flag is reset to the blank icon first, so marks from the row's previous binding do
        // not linger.
        holder.multipleChoiceHolder.radioHolderA.imageView.setImageResource(R.drawable.ic_action_blank);
        holder.multipleChoiceHolder.radioHolderB.imageView.setImageResource(R.drawable.ic_action_blank);
        holder.multipleChoiceHolder.radioHolderC.imageView.setImageResource(R.drawable.ic_action_blank);
        holder.multipleChoiceHolder.radioHolderD.imageView.setImageResource(R.drawable.ic_action_blank);

        String userAnswer = preferences.answerStatePrefs.getString(question.getId().toString(), null);
        String realAnswer = preferences.realAnswerPrefs.getString(question.getId().toString(), null);

        // Only when both letters are stored is the user's option checked and flagged, with accept
        // if it equals the real letter and delete otherwise; e.g. user B, real B checks B and
        // flags it accept.
        if (userAnswer != null && realAnswer != null) {
            if ( userAnswer.equals(A) ) {
                if (realAnswer.equals(A)) {
                    holder.multipleChoiceHolder.radioHolderA.imageView.setImageResource(R.drawable.accept);
                    correct = true;
                } else {
                    holder.multipleChoiceHolder.radioHolderA.imageView.setImageResource(R.drawable.delete);
                }
                holder.multipleChoiceHolder.radioHolderA.radioButton.setChecked(true);
            }
            else if ( userAnswer.equals(B) ) {
                if (realAnswer.equals(B)) {
                    holder.multipleChoiceHolder.radioHolderB.imageView.setImageResource(R.drawable.accept);
                    correct = true;
                } else {
                    holder.multipleChoiceHolder.radioHolderB.imageView.setImageResource(R.drawable.delete);
                }
                holder.multipleChoiceHolder.radioHolderB.radioButton.setChecked(true);
            }
            else if ( userAnswer.equals(C) ) {
                if (realAnswer.equals(C)) {
                    holder.multipleChoiceHolder.radioHolderC.imageView.setImageResource(R.drawable.accept);
                    correct = true;
                } else {
                    holder.multipleChoiceHolder.radioHolderC.imageView.setImageResource(R.drawable.delete);
                }
                holder.multipleChoiceHolder.radioHolderC.radioButton.setChecked(true);
            }
            else if ( userAnswer.equals(D) ) {
                if (realAnswer.equals(D)) {
                    holder.multipleChoiceHolder.radioHolderD.imageView.setImageResource(R.drawable.accept);
                    correct = true;
                } else {
                    holder.multipleChoiceHolder.radioHolderD.imageView.setImageResource(R.drawable.delete);
                }
                holder.multipleChoiceHolder.radioHolderD.radioButton.setChecked(true);
            }
        }

        // The user's answer was not the real one, so mark the real answer, if one is stored
        if ( !correct && realAnswer != null ) {
            // Runs when the user was wrong or gave no stored answer; e.g. user B, real D leaves B
            // checked with delete and adds accept on D. A real letter outside A to D marks
            // nothing.
            if(preferences.realAnswerPrefs.getString(question.getId().toString(), null).equals(A)){
                holder.multipleChoiceHolder.radioHolderA.imageView.setImageResource(R.drawable.accept);
            }
            else if(preferences.realAnswerPrefs.getString(question.getId().toString(), null).equals(B)){
                holder.multipleChoiceHolder.radioHolderB.imageView.setImageResource(R.drawable.accept);
            }
            else if(preferences.realAnswerPrefs.getString(question.getId().toString(), null).equals(C)){
                holder.multipleChoiceHolder.radioHolderC.imageView.setImageResource(R.drawable.accept);
            }
            else if(preferences.realAnswerPrefs.getString(question.getId().toString(), null).equals(D)){
                holder.multipleChoiceHolder.radioHolderD.imageView.setImageResource(R.drawable.accept);
            }
        }

        // One LayoutParams object sized from the helper is shared by all four flag images, so each
        // is shown as a square of that size.
        Integer iconSize = MiscHelper.getMarkingIconSize(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize.intValue(), iconSize.intValue());

        holder.multipleChoiceHolder.radioHolderA.imageView.setLayoutParams(layoutParams);
        holder.multipleChoiceHolder.radioHolderB.imageView.setLayoutParams(layoutParams);
        holder.multipleChoiceHolder.radioHolderC.imageView.setLayoutParams(layoutParams);
        holder.multipleChoiceHolder.radioHolderD.imageView.setLayoutParams(layoutParams);
    }


    /**
     * Keeps the raw string and parses it into ans; if parsing throws, the trace is printed and ans
     * keeps its earlier value.
     */
    @Override
    public void setAnswers(String answers){
        this.answers = answers;
        try {
            this.ans = new JSONObject(this.answers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the value's string form for a present key and an empty string when the key is
     * missing or reading fails; the empty result is what the C and D hiding checks rely on.
     */
    @Override
    public String get(String key) {
        String val = "";
        try {
            if (this.ans.has(key)) {
                val = this.ans.get(key).toString();
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return val;
    }

    /**
     * Stores the value unchanged; no range check is made.
     */
    @Override
    public void setUserAnswer(int i) {
        this.clicked = i;
    }
    @Override
    public int getUserAnswer() {  return this.clicked; }
}
