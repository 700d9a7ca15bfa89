/*
 * Shows levels as groups of an expandable list, with subjects as their children, built from
 * LevelList through CustomExpandAdapter. onAttach requires the host activity to implement
 * OnSubjectClickListener. Listeners set in onResume keep one group expanded at a time and mark the
 * clicked row as checked. A subject click highlights its row, sends the subject ID to the host and
 * puts the subject name in the action bar title.
 */
package com.fennolor.online.englishtest.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.adapter.CustomExpandAdapter;
import com.fennolor.online.englishtest.classes.Level;
import com.fennolor.online.englishtest.classes.LevelList;
import com.fennolor.online.englishtest.listener.OnSubjectClickListener;

import java.util.List;

/**
 * Subject listing
 */
public class SubjectListingFragment extends Fragment {
    //region Variable Declaration
    private LinearLayout llExpandableSubjectListing;
    private CharSequence mTitle;
    /**
     * -1 means no group has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    private int selectedPosition;
    private String[] mLevels;
    private String[] mSubjects;
    private String mSelectedSubject;
    private String mSelectedLevel;
    private ExpandableListView ellSubjectListing;
    private CustomExpandAdapter customAdapter;
    private List<Level> listParent;

    /**
     * Set from the host activity in onAttach; selectItem calls it on every subject click.
     */
    public OnSubjectClickListener onSubjectClickListener;
    //endregion Variable Declaration

    //region Override Methods
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here with a message naming the activity.
            onSubjectClickListener = (OnSubjectClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSubjectClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subject_listing, null);
        // No subject is selected yet on first creation, so this shows the action_quiz_listing
        // string as the title.
        setTitle(getResources().getString(R.string.action_quiz_listing));

        this.llExpandableSubjectListing = (LinearLayout) rootView.findViewById(R.id.llExpandableSubjectListing);

        mLevels = getResources().getStringArray(R.array.level_list);
        mSubjects = getResources().getStringArray(R.array.subjects);

        this.ellSubjectListing = (ExpandableListView) rootView.findViewById(R.id.ellSubjectListing);
        LevelList levelList = new LevelList();
        this.listParent = levelList.list();
        this.customAdapter = new CustomExpandAdapter(getActivity(), listParent);
        this.ellSubjectListing.setAdapter(customAdapter);

        // Single choice mode keeps at most one row checked when the listeners call setItemChecked.
        ellSubjectListing.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // These listeners are replaced on every resume, which also resets the child listener's
        // previousSelection to null.
        ellSubjectListing.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // setItemChecked needs a flat position that counts expanded children: if group 0
                // is open with 3 children, group 1 is at flat position 4.
                int index = parent.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
                parent.setItemChecked(index, true);
                // Returning false lets the list expand or collapse the group as usual.
                return false;
            }
        });

        ellSubjectListing.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses the previously open group, so opening group 2 after group 0 closes
                // group 0.
                if (groupPosition != lastExpandedPosition) {
                    ellSubjectListing.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        ellSubjectListing.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Holds the last highlighted row so its background can be reset on the next click.
            View previousSelection = null;

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                int index = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
                parent.setItemChecked(index, true);
                // Set before selectItem so that setTitle shows this subject's name.
                mSelectedSubject = customAdapter.getChild(groupPosition, childPosition);
                selectItem(groupPosition, childPosition);

                if (previousSelection != null) {
                    previousSelection.setBackgroundResource(R.color.white);
                }

                v.setSelected(true);
                v.setBackgroundResource(R.color.row_selected);
                previousSelection = v;
                return false;
            }
        });
    }
    //endregion Override Methods

    //region Private Methods
    private void selectItem(int parent, int position) {
        selectedPosition = position;
        // Falls back to subject 1 if any step of the lookup hits a null.
        int subjectID = 1;
        try {
             subjectID = customAdapter.getGroup(parent).getSubjects().get(position).getId();
        } catch (NullPointerException e) {
            subjectID = 1;
        }

        onSubjectClickListener.onSubjectClick(subjectID);
        // mSelectedSubject is now set, so this shows the subject name rather than mTitle.
        setTitle(mTitle);
    }
    //endregion Private Methods

    //region Public Methods
    public void setTitle(CharSequence title) {
        // mTitle is stored even when a subject name is shown, so later calls can pass it back in.
        mTitle = title;
        if (mSelectedSubject != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mSelectedSubject);
            if (mSelectedLevel != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(mSelectedLevel);
            }
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        }
    }
    //endregion Public Methods
}
