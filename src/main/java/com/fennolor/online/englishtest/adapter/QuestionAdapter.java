/*
 * Supplies the rows for a quiz being taken. It reads questions from its own copy of the list and
 * uses each question's type code as the row's view type. getView reuses or inflates a
 * quiz_take_question row and fills the parts all questions share (sign, passage, number, text) in
 * setQuestion. It then passes the type-specific part to a MultipleChoice, OptionalSet, TrueFalse
 * or Sentence helper. That helper is rebuilt at the start of every getView call, so takeInit and
 * takeSet always run against a helper made for the current question. Each helper gets the single
 * Preferences object made in the constructor.
 */
package com.fennolor.online.englishtest.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.classes.Holder.ViewHolder;
import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Question;
import com.fennolor.online.englishtest.classes.QuestionType;
import com.fennolor.online.englishtest.classes.QuestionTypes.MultipleChoice;
import com.fennolor.online.englishtest.classes.QuestionTypes.OptionalSet;
import com.fennolor.online.englishtest.classes.QuestionTypes.Sentence;
import com.fennolor.online.englishtest.classes.QuestionTypes.TrueFalse;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends ArrayAdapter<Question>
{
    private final Activity context;
    /**
     * Working state for one getView call: row is the view being bound and question is the item at
     * that position. setQuestion reads question, so getView must set it first.
     */
    private View row;
    private Question question;
    /**
     * getCount and getItem read from this copy, not from the list held by ArrayAdapter.
     */
    private ArrayList<Question> questionList = new ArrayList<>();
    protected int resource;
    /**
     * Starts at 1 and goes up by one on each getView call, whether the row was recycled or new.
     */
    protected int numbering;

    /**
     * Only the field matching the current question's type is replaced in a call; the others keep
     * whatever instance an earlier row built.
     */
    private MultipleChoice multipleChoice;
    private OptionalSet optionalSet;
    private TrueFalse trueFalse;
    private Sentence sentence;

    private Preferences preferences;

    public QuestionAdapter(Activity context, int resource, List<Question> objects)
    {
        super(context, resource, objects);
        this.questionList.addAll(objects);
        this.context = context;
        this.resource = resource;
        this.numbering = 1;
        this.preferences = new Preferences(this.context);
    }

    public void add(Question object)
    {
        this.questionList.add(object);
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the end, exactly like add; there is no position argument.
     */
    public void insert(Question object)
    {
        this.questionList.add(object);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return this.questionList.size();
    }

    @Override
    public Question getItem(int position)
    {
        return this.questionList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so an id changes if items are inserted before it.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Because the view type is the question's type code, ListView only passes back a recycled
        // row that was built for the same type. takeSet can therefore rely on views that takeInit
        // added for that type. ListView requires these codes to lie in 0 to 14, given the count
        // below.
        return this.getItem(position).getType();
    }

    @Override
    public int getViewTypeCount()
    {
        return 15;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        this.row = convertView;
        this.question = this.getItem(position);
        // Must come before takeInit and takeSet, which call through the helper field chosen here.
        this.initQuestionType(this.question);

        // A new row gets its common views bound, its type-specific views created by the helper,
        // and the holder stored as its tag. A recycled row just hands its holder back.
        if (this.row == null)
        {
            LayoutInflater inflater = this.context.getLayoutInflater();
            this.row = inflater.inflate(R.layout.quiz_take_question, null);
            holder = new ViewHolder();
            this.initQuestion(this.row, holder);
            this.takeInit(this.row, holder, position);
            this.row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) this.row.getTag();
        }

        // Common parts are reset and filled first, then the helper fills the answer area. This
        // runs for both new and recycled rows.
        this.setQuestion(holder);
        this.takeSet(holder, position, this.question);
        this.numbering++;

        return this.row;
    }

    private void initQuestionType(Question question)
    {
        // For a type code other than these four, no helper is rebuilt, and takeInit and takeSet
        // skip the row.
        if (question.getType() == QuestionType.MULTIPLE_CHOICE)
        {
            this.multipleChoice = new MultipleChoice(this.context, this.preferences);
        }
        else if (question.getType() == QuestionType.OPTIONAL_SET)
        {
            this.optionalSet = new OptionalSet(this.context, this.preferences);
        }
        else if (question.getType() == QuestionType.TRUE_FALSE)
        {
            this.trueFalse = new TrueFalse(this.context, this.preferences);
        }
        else if (question.getType() == QuestionType.SENTENCE)
        {
            this.sentence = new Sentence(this.context, this.preferences);
        }
    }

    private void initQuestion(View row, ViewHolder holder)
    {
        holder.sign = (TextView) row.findViewById(R.id.textSign);
        holder.passage = (TextView) row.findViewById(R.id.textPassage);
        holder.webViewPassage = (WebView) row.findViewById(R.id.webviewPassage);
        holder.numbering = (TextView) row.findViewById(R.id.textNumbering);
        holder.question = (TextView) row.findViewById(R.id.textQuestion);
    }

    private void takeInit(View row, ViewHolder holder, int position)
    {
        // Branches on the same type code that initQuestionType used, so the helper called here is
        // the one just built.
        if (this.getItemViewType(position) == QuestionType.MULTIPLE_CHOICE)
        {
            // Only the multiple-choice helper receives the question at init time.
            this.multipleChoice.takeInit(row, holder, this.getItem(position));
        }
        else if (this.getItemViewType(position) == QuestionType.OPTIONAL_SET)
        {
            this.optionalSet.takeInit(row, holder);
        }
        else if (this.getItemViewType(position) == QuestionType.TRUE_FALSE)
        {
            this.trueFalse.takeInit(row, holder);
        }
        else if (this.getItemViewType(position) == QuestionType.SENTENCE)
        {
            this.sentence.takeInit(row, holder);
        }
    }

    private void takeSet(ViewHolder holder, int position, Question question)
    {
        if (this.getItemViewType(position) == QuestionType.MULTIPLE_CHOICE)
        {
            this.multipleChoice.takeSet(holder, position, question);
        }
        else if (this.getItemViewType(position) == QuestionType.OPTIONAL_SET)
        {
            this.optionalSet.takeSet(holder, position, question);
        }
        else if (this.getItemViewType(position) == QuestionType.TRUE_FALSE)
        {
            this.trueFalse.takeSet(holder, position, question);
        }
        else if (this.getItemViewType(position) == QuestionType.SENTENCE)
        {
            this.sentence.takeSet(holder, position, question);
        }
    }

    private void setQuestion(ViewHolder holder)
    {
        // Everything optional is hidden and the WebView blanked first, because a recycled row may
        // still show the sign or passage of its previous question.
        holder.sign.setVisibility(View.GONE);
        holder.passage.setVisibility(View.GONE);
        holder.webViewPassage.setVisibility(View.GONE);
        holder.webViewPassage.loadData("", "text/html", "utf-8");

        if (this.question.hasSign())
        {
            holder.sign.setText(Html.fromHtml(this.question.getSign()));
            holder.sign.setVisibility(View.VISIBLE);
        }

        if (this.question.hasPassage())
        {
            // A passage containing an inline style attribute goes to the WebView wrapped in a
            // white page with no padding or margin. Any other passage goes through Html.fromHtml
            // into the TextView. For example, <p style="color:red">Read</p> uses the WebView and
            // <b>Read</b> uses the TextView.
            if (this.question.getPassage().contains("style="))
            {
                String passage = this.question.getPassage();
                holder.webViewPassage.loadDataWithBaseURL(null, "<html style=\"background:white;padding:0;margin:0;\"><body>" + passage + "</body></html>", "text/html", "utf-8", null);
                holder.webViewPassage.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.passage.setText(Html.fromHtml(this.question.getPassage()));
                holder.passage.setVisibility(View.VISIBLE);
            }
        }

        // The shown number comes from the question itself, not the numbering field; getNumbering
        // of 3 displays "3.".
        holder.numbering.setText(this.question.getNumbering().toString() + ".");
        holder.question.setText(Html.fromHtml(this.question.getQuestion()));
    }
}
