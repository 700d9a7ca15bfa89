/*
 * Shows past quiz results from its own copy of the list, one row per Result with mark, quiz title,
 * subject, level and start time. getView inflates result_listing_load_more_item only when no row
 * is recycled and keeps the row's TextViews in a ViewHolder tag for reuse.
 */
package com.fennolor.online.englishtest.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.helper.MiscHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ResultAdapter extends ArrayAdapter<Result>
{
    private final Activity mContext;
    private ArrayList<Result> resultList = new ArrayList<>();

    public ResultAdapter(Activity context, int resource, ArrayList<Result> objects)
    {
        super(context, resource, objects);
        this.resultList.addAll(objects);

        this.mContext = context;
    }

    /**
     * Appends to the private list only; the new row appears once notifyDataSetChanged is called by
     * the caller.
     */
    public void add(Result object)
    {
        this.resultList.add(object);
    }

    /**
     * Appends to the end, the same as add.
     */
    public void insert(Result object)
    {
        this.resultList.add(object);
    }

    @Override
    public int getCount()
    {
        return this.resultList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            LayoutInflater inflater = this.mContext.getLayoutInflater();
            convertView = inflater.inflate(R.layout.result_listing_load_more_item, null);

            holder = new ViewHolder();
            holder.mark = (TextView) convertView.findViewById(R.id.tvMark);
            holder.quiz_title = (TextView) convertView.findViewById(R.id.tvQuizTitle);
            holder.quiz_subject = (TextView) convertView.findViewById(R.id.tvQuizSubject);
            holder.level = (TextView) convertView.findViewById(R.id.tvLevel);
            holder.time_begin = (TextView) convertView.findViewById(R.id.tvTimeBegin);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The "#" pattern prints no decimals and rounds half-even: 72.6 gives "73%" and 66.5 gives
        // "66%".
        DecimalFormat markFormat = new DecimalFormat("#");
        Result result = this.resultList.get(position);
        holder.mark.setText(markFormat.format(result.getMark()) + "%");
        // The mark's colour comes from MiscHelper.getMarkColoringResource using the mark as a
        // float.
        holder.mark.setTextColor(ContextCompat.getColor(this.mContext, MiscHelper.getMarkColoringResource(result.getMark().floatValue())));
        holder.quiz_title.setText(result.getQuiz_title());
        holder.quiz_subject.setText(result.getQuiz_subject());
        holder.level.setText(result.getLevel());
        // The start time is shown as given, wrapped in square brackets.
        holder.time_begin.setText("[" + result.getTime_begin() + "]");

        return convertView;
    }

    /**
     * Holds the five TextViews of one result row, looked up once when the row is inflated.
     */
    private class ViewHolder
    {
        TextView mark;
        TextView quiz_title;
        TextView quiz_subject;
        TextView level;
        TextView time_begin;
    }
}
