/*
 * Binds a list of Statistic items to list rows, showing each item's title, value and value colour.
 * The adapter copies the incoming items into its own list. getCount and getView read only that
 * copy, so rows follow the add, insert and addAll calls made on this adapter. getView inflates the
 * row layout once per new row and caches its two text views in the view's tag, so recycled rows
 * skip the lookups.
 */
package com.fennolor.online.englishtest.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.classes.Statistic;

import java.util.ArrayList;

public class StatisticAdapter extends ArrayAdapter<Statistic> {

    private ArrayList<Statistic> dataList = new ArrayList<>();
    private final Activity mContext;
    private Statistic item;

    public StatisticAdapter(Activity context, int viewResourceId, ArrayList<Statistic> dataList) {
        super(context, viewResourceId, dataList);
        this.dataList.addAll(dataList);
        this.mContext = context;
    }

    @Override
    public void add(Statistic item) {
        dataList.add(item);
    }

    /**
     * This overloads the base insert rather than overriding it, and it appends to the end of the
     * adapter's own list, just as add does.
     */
    public void insert(Statistic item) {
        dataList.add(item);
    }

    public void addAll(ArrayList<Statistic> items) {
        dataList.addAll(items);
    }

    @Override
    public void clear() {
        super.clear();
        dataList.clear();
    }

    public ArrayList<Statistic> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    private class ViewHolder {
        TextView statsTitle;
        TextView statsValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once.
        if (view == null) {
            LayoutInflater inflater = mContext.getLayoutInflater();
            view = inflater.inflate(R.layout.statistics_load_more_item, null);

            holder = new ViewHolder();
            holder.statsTitle = (TextView) view.findViewById(R.id.tvStatsTitle);
            holder.statsValue = (TextView) view.findViewById(R.id.tvStatsValue);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        item = dataList.get(position);
        holder.statsTitle.setText(item.getTitle());
        holder.statsValue.setText(item.getValue());
        holder.statsValue.setTextColor(item.getValueColor());

        return view;
    }
}
