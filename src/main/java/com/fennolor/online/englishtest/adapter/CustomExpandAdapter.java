/*
 * Feeds an ExpandableListView from a list of Level objects. Each level is a group row that shows
 * its name, and each of its subjects is a child row that shows the subject's name. Both kinds of
 * row come from the platform's single-TextView layouts and go through the shared row helper, which
 * reuses a recycled view when one is passed in.
 */
package com.fennolor.online.englishtest.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fennolor.online.englishtest.classes.Level;

import java.util.List;

/**
 * The levels as groups, each with its subjects' names as children.
 */
public class CustomExpandAdapter extends BaseExpandableListAdapter {
    private final Activity mContext;
    private final List<Level> levels;

    public CustomExpandAdapter(Activity context, List<Level> levels) {
        this.mContext = context;
        this.levels = levels;
    }

    @Override
    public int getGroupCount() {
        return levels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children come straight from the level's subject list, so a level with an empty list is a
        // group that expands to nothing.
        return levels.get(groupPosition).getSubjects().size();
    }

    @Override
    public Level getGroup(int groupPosition) {
        return levels.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getSubjects().get(childPosition).getName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just positions. Because hasStableIds returns false, the list
        // does not expect them to survive a change in the data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).getName(), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition), convertView, parent);
    }

    private View row(int layout, String text, View convertView, ViewGroup parent) {
        // The cast holds because both platform layouts used here have a single TextView as their
        // root. A recycled row is reused as it is, and only its text is replaced.
        TextView row = (TextView) (convertView != null ? convertView : mContext.getLayoutInflater().inflate(layout, parent, false));
        row.setText(text);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every subject row can be selected, which lets the list report child clicks to its
        // listener.
        return true;
    }
}
