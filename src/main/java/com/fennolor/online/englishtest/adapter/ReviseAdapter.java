/*
 * Supplies the rows that show a finished quiz for review, built the same way as QuestionAdapter.
 * It reads from its own copy of the questions and uses each question's type code as the row's view
 * type. It fills the common sign, passage, number and question text in setQuestion. The
 * type-specific part goes through reviseInit and reviseSet on a MultipleChoice, OptionalSet,
 * TrueFalse or Sentence helper, rebuilt each getView call. All helpers share the Preferences
 * object made in the constructor.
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

public class ReviseAdapter extends ArrayAdapter<Question>
{
    private final Activity context;
    /**
     * Working state for one getView call: setQuestion reads question, which getView sets first.
     */
    private View row;
    private Question question;
    /**
     * getCount and getItem read from this copy, not from the list held by ArrayAdapter.
     */
    private List<Question> questionList = new ArrayList<>();
    protected int resource;
    /**
     * Starts at 1 and goes up by one on every getView call.
     */
    protected int numbering;
    /**
     * Only the helper for the current question's type is replaced in a call; the others keep
     * earlier instances.
     */
    private MultipleChoice multipleChoice;
    private OptionalSet optionalSet;
    private TrueFalse trueFalse;
    private Sentence sentence;
    private Preferences preferences;

    public ReviseAdapter(Activity context, int resource, List<Question> objects)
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
     * Appends to the end, exactly like add.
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
        // Ids are positions, so they shift when the list changes ahead of an item.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Using the type code as view type means a recycled row always comes from a question of
        // the same type, so reviseSet can fill views that reviseInit created. ListView needs these
        // codes in 0 to 14.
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
        // A new helper for this question's type is built before reviseInit and reviseSet call through
        // it.
        this.initQuestionType(this.question);

        // A new row gets its common views bound, its type-specific views created through
        // reviseInit, and the holder stored as its tag.
        if (this.row == null)
        {
            LayoutInflater inflater = this.context.getLayoutInflater();
            this.row = inflater.inflate(R.layout.quiz_take_question, null);
            holder = new ViewHolder();
            this.initQuestion(this.row, holder);
            this.reviseInit(this.row, holder, position);
            this.row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) this.row.getTag();
        }

        // Runs for new and recycled rows alike: common parts first, then the helper fills the
        // review area.
        this.setQuestion(holder);
        this.reviseSet(holder, position, this.question);
        this.numbering++;

        return this.row;
    }

    private void initQuestionType(Question question)
    {
        // For a type code outside these four, no helper is rebuilt and reviseInit and reviseSet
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

    private void reviseInit(View row, ViewHolder holder, int position)
    {
        if (this.getItemViewType(position) == QuestionType.MULTIPLE_CHOICE)
        {
            // Only the multiple-choice helper is given the question at init time.
            this.multipleChoice.reviseInit(row, holder, this.getItem(position));
        }
        else if (this.getItemViewType(position) == QuestionType.OPTIONAL_SET)
        {
            this.optionalSet.reviseInit(row, holder);
        }
        else if (this.getItemViewType(position) == QuestionType.TRUE_FALSE)
        {
            this.trueFalse.reviseInit(row, holder);
        }
        else if (this.getItemViewType(position) == QuestionType.SENTENCE)
        {
            this.sentence.reviseInit(row, holder);
        }
    }

    /**
     * Branches on the same type code as initQuestionType, so it always reaches the helper just
     * built.
     */
    private void reviseSet(ViewHolder holder, int position, Question question)
    {
        if (this.getItemViewType(position) == QuestionType.MULTIPLE_CHOICE)
        {
            this.multipleChoice.reviseSet(holder, position, question);
        }
        else if (this.getItemViewType(position) == QuestionType.OPTIONAL_SET)
        {
            this.optionalSet.reviseSet(holder, position, question);
        }
        else if (this.getItemViewType(position) == QuestionType.TRUE_FALSE)
        {
            this.trueFalse.reviseSet(holder, position, question);
        }
        else if (this.getItemViewType(position) == QuestionType.SENTENCE)
        {
            this.sentence.reviseSet(holder, position, question);
        }
    }

    private void setQuestion(ViewHolder holder)
    {
        // A recycled row may still show the previous question's sign or passage, so all optional
        // views are hidden and the WebView blanked first.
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
            // A passage with an inline style attribute is wrapped in a white-background page for
            // the WebView; any other passage is rendered by Html.fromHtml in the TextView.
            if (this.question.getPassage().contains("style="))
            {
                String passage = this.question.getPassage();
                holder.webViewPassage.loadDataWithBaseURL(null, "<html style=\"background:white;\"><body>" + passage + "</body></html>", "text/html", "utf-8", null);
                holder.webViewPassage.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.passage.setText(Html.fromHtml(this.question.getPassage()));
                holder.passage.setVisibility(View.VISIBLE);
            }
        }

        // The displayed number is the question's own getNumbering value followed by a dot, not the
        // numbering field.
        holder.numbering.setText(this.question.getNumbering().toString() + ".");
        holder.question.setText(Html.fromHtml(this.question.getQuestion()));
    }
}
