/*
 * Renders a fill-in-the-blank question inside a list row, either for answering (take mode) or for
 * checking the result (revise mode). The Init methods inflate the row content and fill a
 * SentenceHolder on the shared ViewHolder. Each matching Set method then relies on those holder
 * fields when binding a position and a Question. In take mode the typed answer flows through a
 * SentenceTextWatcher and is read back from preferences.answerStatePrefs under the row position.
 * Revise mode reads the stored answer and real answer under the question id, and shows a mark for
 * whether they match.
 */
package com.fennolor.online.englishtest.classes.QuestionTypes;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.classes.Holder.EditTextHolder;
import com.fennolor.online.englishtest.classes.Holder.SentenceHolder;
import com.fennolor.online.englishtest.classes.Holder.ViewHolder;
import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Question;
import com.fennolor.online.englishtest.classes.QuestionType;
import com.fennolor.online.englishtest.classes.QuestionTypeInterface;
import com.fennolor.online.englishtest.helper.MiscHelper;
import com.fennolor.online.englishtest.listener.SentenceTextWatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class Sentence extends QuestionType implements QuestionTypeInterface {
	protected Context context;
    protected Preferences preferences;

    public String answers;
    public JSONObject ans = null;
    /**
     * Spaces on both sides keep the underscores apart from the head and tail text they are joined
     * between.
     */
    public static String BLANK = " _________ ";
    /**
     * Stays -1 until setUserAnswer is called; in this class only setUserAnswer and getUserAnswer
     * touch it.
     */
    public Integer clicked = -1;

    public Sentence() {}

    public Sentence(Context context, Preferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Must run once for each new row view before takeSet, because takeSet dereferences every
     * holder field created here.
     */
    public void takeInit(View convertView, ViewHolder holder) {
        ((TextView)convertView.findViewById(R.id.textQuestion)).setVisibility(View.GONE);

        RelativeLayout questionAnswers = (RelativeLayout)convertView.findViewById(R.id.questionAnswers);
        // The answers area fills the row to the right of the numbering, taking the space the
        // hidden question text would use.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.textNumbering);
        questionAnswers.setLayoutParams(params);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so it only becomes visible when it is added to questionAnswers
        // at the end of this method.
        View sentenceContent = inflater.inflate(R.layout.question_sentence, null);
        holder.sentenceHolder = new SentenceHolder();
        holder.sentenceHolder.wrapper = (RelativeLayout)sentenceContent.findViewById(R.id.wrapper);
        holder.sentenceHolder.sentence = (TextView)sentenceContent.findViewById(R.id.sentence);
        holder.sentenceHolder.answer = (EditText)sentenceContent.findViewById(R.id.sentenceAnswer);

        // The watcher receives its question only in takeSet, so until the first bind it has no
        // question to store input for.
        holder.sentenceHolder.sentenceTextWatcher = new SentenceTextWatcher(holder, preferences);
        holder.sentenceHolder.answer.addTextChangedListener(holder.sentenceHolder.sentenceTextWatcher);

        questionAnswers.addView(sentenceContent);
    }

    public void takeSet(ViewHolder holder, Integer position, Question question) {
        // The watcher lets go of the row's earlier question before the answer is cleared, so the
        // clearing removes no stored answer. The restore step at the end then writes the stored
        // answer back, and the watcher is already bound to this row's question when it does.
        holder.sentenceHolder.sentenceTextWatcher.setQuestion(null);
        holder.sentenceHolder.answer.setText("");

        // Save position
        holder.sentenceHolder.wrapper.setTag(position);

        holder.sentenceHolder.sentenceTextWatcher.setQuestion(question);
        // Gives the watcher the answer already stored for this position, or null when none is
        // stored.
        holder.sentenceHolder.sentenceTextWatcher.setUserAnswer(getAnswerStatePrefs(position));

        // With head "She " and tail " yesterday.", the row shows "She  _________  yesterday." and
        // any HTML in head or tail is rendered.
        holder.sentenceHolder.sentence.setText(Html.fromHtml(question.getQuestionType().get("head") + BLANK + question.getQuestionType().get("tail")));

        // A null from the preferences shows as an empty field, because EditText.setText(null)
        // displays an empty string.
        takeRestoreAnswerState(position, holder);
    }

    /**
     * Revise rows are built from two inflated layouts; the answer layout with its edit text and
     * mark image is nested inside the sentence's wrapper.
     */
    public void reviseInit(View convertView, ViewHolder holder) {
        ((TextView)convertView.findViewById(R.id.textQuestion)).setVisibility(View.GONE);

        RelativeLayout questionAnswers = (RelativeLayout)convertView.findViewById(R.id.questionAnswers);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.textNumbering);
        questionAnswers.setLayoutParams(params);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View sentenceContent = inflater.inflate(R.layout.revise_sentence, null);
        holder.sentenceHolder = new SentenceHolder();
        holder.sentenceHolder.answerHolder = new EditTextHolder();

        holder.sentenceHolder.sentenceWrapper = (LinearLayout)sentenceContent.findViewById(R.id.sentenceWrapper);

        View answerContent = inflater.inflate(R.layout.revise_edittext, null);
        holder.sentenceHolder.answerHolder.yourAnswer = (TextView)answerContent.findViewById(R.id.yourAnswer);
        holder.sentenceHolder.answerHolder.editText = (EditText)answerContent.findViewById(R.id.answerEditText);
        holder.sentenceHolder.answerHolder.imageView = (ImageView)answerContent.findViewById(R.id.answerFlagImage);

        holder.sentenceHolder.sentence = (TextView)sentenceContent.findViewById(R.id.sentence);
        holder.sentenceHolder.answer = (EditText)sentenceContent.findViewById(R.id.sentenceAnswer);
        holder.sentenceHolder.sentence.setTag("sentence");

        holder.sentenceHolder.sentenceWrapper.addView(answerContent);

        questionAnswers.addView(sentenceContent);
    }

    public void reviseSet(ViewHolder holder, Integer position, Question question) {
        String head = question.getQuestionType().get("head");
        String tail = question.getQuestionType().get("tail");
        // The real answer fills the blank, underlined and spaced. For example, real answer "went"
        // gives head + " <u>went</u> " + tail.
        String realAnswer = " <u>" + question.getReal_answer() + "</u> ";

        holder.sentenceHolder.sentence.setText(Html.fromHtml(head + realAnswer + tail));

        reviseRestoreAnswerState(holder, question);
    }

    /**
     * The key is the position as a string, so position 3 reads key "3"; the result is null when
     * nothing is stored.
     */
    public String getAnswerStatePrefs(Integer position) {
        return preferences.answerStatePrefs.getString(String.valueOf(position), null);
    }

    public void takeRestoreAnswerState(int position, ViewHolder holder) {
        holder.sentenceHolder.answer.setText(getAnswerStatePrefs(position));
    }

    /**
     * Unlike take mode, the keys here are the question id rather than the list position.
     */
    public void reviseRestoreAnswerState(ViewHolder holder, Question question) {
        holder.sentenceHolder.answerHolder.imageView.setImageResource(R.drawable.ic_action_blank);

        String answer = preferences.answerStatePrefs.getString(question.getId().toString(), null);
        String real_answer = preferences.realAnswerPrefs.getString(question.getId().toString(), null);

        // User input
        holder.sentenceHolder.answerHolder.editText.setText(answer);

        // The comparison ignores case, so "Went" against "went" earns accept. A missing answer or
        // a missing real answer earns delete, so the blank image set above is always replaced.
        if (answer != null && real_answer != null) {
            if (answer.compareToIgnoreCase(real_answer) == 0) {
                holder.sentenceHolder.answerHolder.imageView.setImageResource(R.drawable.accept);
            } else {
                holder.sentenceHolder.answerHolder.imageView.setImageResource(R.drawable.delete);
            }
        } else {
            holder.sentenceHolder.answerHolder.imageView.setImageResource(R.drawable.delete);
        }

        // Resize tick image
        Integer size = MiscHelper.getMarkingIconSize(context);
        // Square icon of the size from MiscHelper; a new params object is created on every bind.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(size, size);
        holder.sentenceHolder.answerHolder.imageView.setLayoutParams(imageParams);
    }

    @Override
    public void setAnswers(String answers) {
        this.answers = answers;

        try {
            // On a parse failure the error is logged and ans keeps its previous value, which is
            // null if parsing has never succeeded.
            ans = new JSONObject(this.answers);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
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
        // Returns "" when the key is absent or the lookup throws; otherwise the value is converted
        // with toString, so a stored number 1 comes back as "1".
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
