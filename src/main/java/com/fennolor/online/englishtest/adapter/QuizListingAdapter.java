/*
 * Lists topics; each row shows a topic's id, title and name, followed by one child row per quiz in
 * that topic, all built from the adapter's own copy of the list. Tapping a quiz row toggles a
 * details panel with question count, times taken, highest score and a Start button. Start checks
 * connectivity through ConnectionDetector and shows an alert when there is none. Otherwise
 * prepareQuiz shows a progress dialog, clears stored Preferences and opens QuizTakeActivity with
 * the quiz id. holder and topic are shared working fields: getView sets holder, setContent sets
 * topic, and inflateQuizRow reads both, so these calls must keep that order.
 */
package com.fennolor.online.englishtest.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.online.englishtest.QuizTakeActivity;
import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.classes.Preferences;
import com.fennolor.online.englishtest.classes.Quiz;
import com.fennolor.online.englishtest.classes.Topic;
import com.fennolor.online.englishtest.helper.MiscHelper;
import com.fennolor.online.englishtest.library.ConnectionDetector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuizListingAdapter extends ArrayAdapter<Topic>
{
    private final Activity mContext;
    /**
     * System inflater used for the child quiz rows and the details panels; getView inflates topic
     * rows with the Activity's inflater.
     */
    private LayoutInflater inflater;
    private ConnectionDetector cd;

    /**
     * Both fields point to the row most recently bound by getView and are overwritten on each
     * call.
     */
    private Topic topic;
    private ViewHolder holder;
    /**
     * Set by prepareQuiz and dismissed when its background task finishes.
     */
    public ProgressDialog pd;

    /**
     * One listener is shared by every quiz child row and dispatches on the clicked view's id. Only
     * rlQuizRow is handled; any other id is logged.
     */
    View.OnClickListener onClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.rlQuizRow:
                    onClickQuizRow(v);
                    break;
                default:
                    Log.e("Error", "onClickListener not set!");
            }
        }
    };

    private List<Topic> topicList = new ArrayList<>();

    public QuizListingAdapter(Activity context, int resource, List<Topic> objects)
    {
        super(context, resource, objects);
        // Rows are read and counted from this private copy; add and insert append here and
        // refresh the list.
        this.topicList.addAll(objects);

        this.mContext = context;
        this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cd = new ConnectionDetector(this.mContext);
    }

    public void add(Topic object)
    {
        this.topicList.add(object);
        notifyDataSetChanged();
    }

    public void insert(Topic object)
    {
        this.topicList.add(object);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return this.topicList.size();
    }

    /**
     * Empties both the ArrayAdapter list and the private copy, so getCount drops to zero.
     */
    @Override
    public void clear()
    {
        super.clear();
        this.topicList.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;

        // A new row gets a fresh holder from initLayout, stored as its tag. A recycled row
        // restores its holder into the shared field before setContent uses it.
        if (convertView == null)
        {
            LayoutInflater inflater = this.mContext.getLayoutInflater();
            row = inflater.inflate(R.layout.quiz_listing_topical, null);
            this.initLayout(row);
            row.setTag(this.holder);
        }
        else
        {
            this.holder = (ViewHolder) row.getTag();
        }

        this.setContent(position);

        return row;
    }

    public void initLayout(View row)
    {
        this.holder = new ViewHolder();
        this.holder.topicID = (TextView) row.findViewById(R.id.tvTopicId);
        this.holder.topicTitle = (TextView) row.findViewById(R.id.tvTopicTitle);
        this.holder.topicName = (TextView) row.findViewById(R.id.tvTopicName);
        this.holder.quizListingWrapper = (LinearLayout) row.findViewById(R.id.llQuizListingWrapper);
    }

    public void setContent(int position)
    {
        // Sets the shared topic field that inflateQuizRow reads next.
        this.topic = this.topicList.get(position);

        this.holder.topicID.setText(String.valueOf(this.topic.getId()));
        this.holder.topicTitle.setText(this.topic.getTitle());
        this.holder.topicName.setText(this.topic.getTopic());

        this.inflateQuizRow();
    }

    public void inflateQuizRow()
    {
        // A recycled row still holds the previous topic's quiz rows; without this, rows would pile
        // up.
        this.holder.quizListingWrapper.removeAllViews();
        List<Quiz> quizList = this.topic.getQuizList();
        Quiz quiz;

        // An explicit iterator is used so hasNext can tell when the current quiz is the last one.
        for (Iterator<Quiz> quizIterator = quizList.iterator(); quizIterator.hasNext(); )
        {
            quiz = quizIterator.next();
            View quizRow = this.inflater.inflate(R.layout.quiz_listing_topical_child, null);

            RelativeLayout rlQuizRow = (RelativeLayout) quizRow.findViewById(R.id.rlQuizRow);
            rlQuizRow.setOnClickListener(this.onClickListener);

            if (!quizIterator.hasNext())
            {
                // Only the last quiz row gets the no_border background; the others keep the
                // layout's own.
                rlQuizRow.setBackgroundResource(R.drawable.no_border);
            }

            // Padding is set after the background because a background drawable's own padding can
            // replace the view's padding.
            rlQuizRow.setPadding(0, 15, 0, 15);

            TextView tvQuizTitle = (TextView) quizRow.findViewById(R.id.tvQuizTitle);
            tvQuizTitle.setText(quiz.getTitle());
            // Gray marks a quiz answered at least once and blue one never taken. onClickQuizRow
            // restores the same colours when the details close.
            if (quiz.getCount_answered() > 0)
            {
                tvQuizTitle.setTextColor(Color.GRAY);
            }
            else
            {
                tvQuizTitle.setTextColor(Color.BLUE);
            }

            // The Quiz rides on the child view's tag so the click handler can find it.
            quizRow.setTag(quiz);

            this.holder.quizListingWrapper.addView(quizRow);
        }
    }

    /**
     * Toggles the details panel of a quiz row. If no rlQuizDetail is inside llQuizDetailWrapper,
     * the panel is closed: the title turns red and a filled details view with a Start button for
     * this quiz is added. Otherwise the panel is removed and the title returns to gray or blue.
     */
    public void onClickQuizRow(View v)
    {
        TextView quizTitle = (TextView) v.findViewById(R.id.tvQuizTitle);
        LinearLayout llQuizDetailWrapper = (LinearLayout) v.findViewById(R.id.llQuizDetailWrapper);

        RelativeLayout rlQuizDetail = (RelativeLayout) llQuizDetailWrapper.findViewById(R.id.rlQuizDetail);
        Quiz quiz = (Quiz) v.getTag();

        if (rlQuizDetail == null)
        {
            quizTitle.setTextColor(Color.RED);

            // Each opening inflates a new details view, so its contents reflect the quiz at the
            // time of the tap.
            View quizDetailView = this.inflater.inflate(R.layout.quiz_listing_details, null);
            this.setQuizDetails(quiz, quizDetailView);

            Button btnStart = (Button) quizDetailView.findViewById(R.id.btnStart);
            btnStart.setOnClickListener(new ButtonStartQuizListener(quiz));

            llQuizDetailWrapper.addView(quizDetailView);
        }
        else
        {
            llQuizDetailWrapper.removeView(rlQuizDetail);
            if (quiz.getCount_answered() > 0)
            {
                quizTitle.setTextColor(Color.GRAY);
            }
            else
            {
                quizTitle.setTextColor(Color.BLUE);
            }
        }
    }

    /**
     * Fills the details panel; the count and score stay "-" when the quiz has never been taken.
     * With 1 answer it shows "1 time", with 3 it shows "3 times". A highest score of 7 over 10
     * questions shows "7/10", and its colour comes from MiscHelper.getMarkColoringResource(70.0F),
     * the score times ten.
     */
    public void setQuizDetails(Quiz quiz, View view)
    {
        TextView tvTotalQuestion = (TextView) view.findViewById(R.id.tvTotalQuestion);
        TextView tvTotalTaken = (TextView) view.findViewById(R.id.tvTotalTaken);
        TextView tvHighestScore = (TextView) view.findViewById(R.id.tvHighestScore);

        String sCountAnswered = "-";
        String sHighestScore = "-";

        if (quiz.getCount_answered() > 0)
        {
            if (quiz.getCount_answered() > 1)
            {
                sCountAnswered = String.valueOf(quiz.getCount_answered()) + " times";
            }
            else
            {
                sCountAnswered = String.valueOf(quiz.getCount_answered()) + " time";
            }

            sHighestScore = String.valueOf(quiz.getHighest_score()) + "/" + String.valueOf(quiz.getCount_question());
            tvHighestScore.setTextColor(ContextCompat.getColor(this.mContext, MiscHelper.getMarkColoringResource(quiz.getHighest_score() * 10.0F)));
        }

        // The question count is shown whether or not the quiz was taken.
        tvTotalQuestion.setText(String.valueOf(quiz.getCount_question()));
        tvTotalTaken.setText(sCountAnswered);
        tvHighestScore.setText(sHighestScore);
    }

    /**
     * The progress dialog is indeterminate and can be cancelled. startQuiz runs in doInBackground
     * and the dialog is dismissed in onPostExecute.
     */
    public void prepareQuiz(final Quiz quiz)
    {
        this.pd = ProgressDialog.show(this.getContext(), this.mContext.getString(R.string.dialog_please_wait), this.mContext.getString(R.string.dialog_loading), true, true);

        AsyncTask<Void, Void, Void> preparing = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                startQuiz(quiz);

                return null;
            }

            @Override
            protected void onPostExecute(Void result)
            {
                pd.dismiss();

            }
        };
        preparing.execute((Void[]) null);
    }

    /**
     * Clears every stored Preferences value, then starts QuizTakeActivity with the quiz id under
     * the extra key "quiz_id".
     */
    public void startQuiz(Quiz quiz)
    {
        Preferences preferences = new Preferences(this.mContext);
        preferences.clearAll();

        Intent intent = new Intent(this.mContext, QuizTakeActivity.class);
        intent.putExtra("quiz_id", quiz.getId());
        this.mContext.startActivity(intent);
    }

    /**
     * Builds the alert from mContext with MyDialogTheme; its only button, OK, cancels the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext, R.style.MyDialogTheme);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Views of one topic row; one holder is made per inflated row and kept in its tag.
     */
    private class ViewHolder
    {
        TextView topicID;
        TextView topicTitle;
        TextView topicName;
        LinearLayout quizListingWrapper;
    }

    /**
     * Each details panel's Start button gets its own instance, which holds the quiz for that
     * panel.
     */
    public class ButtonStartQuizListener implements View.OnClickListener
    {
        Quiz quiz;

        public ButtonStartQuizListener(Quiz quiz)
        {
            this.quiz = quiz;
        }

        @Override
        public void onClick(View v)
        {
            // Without connectivity an alert explains the problem and the quiz is not started.
            if (!cd.hasInternetConnectivity())
            {
                showAlertDialog(
                        mContext,
                        mContext.getResources().getString(R.string.no_internet_connection),
                        mContext.getResources().getString(R.string.check_internet_connection),
                        false
                );
                return;
            }

            prepareQuiz(quiz);
        }
    }
}
