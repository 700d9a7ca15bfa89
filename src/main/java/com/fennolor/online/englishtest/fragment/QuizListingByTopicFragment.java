/*
 * Shows a paged list of one subject's topics, read from TopicModel in pages of LIMIT rows.
 * onCreateView inflates the list and puts an AdmobFragment in adFrame. onActivityCreated, which
 * runs after it, takes the subject from the arguments and calls initQuizListing, which builds the
 * adapter, attaches a scroll listener and loads the first page. grabQuizListing moves offset on by
 * limit after each non-empty page and clears loadingMore on an empty one, which stops
 * scroll-driven loading. refreshListing resets the paging state for a newly chosen subject.
 */
package com.fennolor.online.englishtest.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.adapter.QuizListingAdapter;
import com.fennolor.online.englishtest.classes.Topic;
import com.fennolor.online.englishtest.orm.TopicModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists quizzes of a subject by topic, loading more as the list is scrolled.
 */
public class QuizListingByTopicFragment extends BaseFragment {
    //region Variable Declaration
    QuizListingAdapter dataAdapter = null;
    /**
     * Used only when the arguments carry no "subjectID"; refreshListing replaces it with the
     * subject picked.
     */
    private int subjectID = 1;
    /**
     * Gates scroll-driven loading: it starts true, turns false after the first empty page, and
     * only refreshListing sets it true again.
     */
    boolean loadingMore = true;
    /**
     * Page size and first row; initQuizListing and refreshListing copy them into limit and offset.
     */
    public final static int LIMIT = 10;
    public final static int OFFSET = 0;
    /**
     * offset is the next row to request; after two full pages of 10 it is 20.
     */
    int limit;
    int offset;
    ListView listView;
    List<Topic> topicList;
    private TopicModel topicModel;
    //endregion Variable Declaration

    //region Override Methods
    @Override
    public int getTitleResourceID() {
        return R.string.action_quiz_listing;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initQuizListing, because the first page query uses subjectID.
        Bundle args = getArguments();
        if(args != null && args.containsKey("subjectID")){
            subjectID = args.getInt("subjectID");
        }
        setTitle();
        initQuizListing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz_listing, container, false);
        Fragment fragment = new AdmobFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.adFrame, fragment).commit();

        // initQuizListing depends on this field, so the listing can only start once the view
        // exists.
        listView = (ListView) rootView.findViewById(R.id.lvLoadMoreItem);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Failures while removing the fragment under fragmentQuizListing are printed and do
            // not stop teardown.
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentQuizListing);
            if ( fragment != null ) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // dataAdapter is created in initQuizListing, so this line depends on onActivityCreated
        // having run.
        if(dataAdapter.pd != null) { dataAdapter.pd.dismiss(); }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dataAdapter.pd != null) { dataAdapter.pd.dismiss(); }
    }
    //endregion Override Methods

    //region Public Methods
    @Override
    public void setTitle() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(getResources().getString(R.string.title_activity_topical_listing));
    }

    public void initQuizListing() {
        offset = OFFSET;
        limit = LIMIT;

        // mContext comes from BaseFragment; every page query goes through this model.
        topicModel = new TopicModel(mContext);
        this.topicList = new ArrayList<Topic>();
        this.dataAdapter = new QuizListingAdapter(mActivity, R.layout.quiz_listing_topical, this.topicList);
        this.listView.setAdapter(this.dataAdapter);
        this.listView.setTextFilterEnabled(true);

        this.listView.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts the rows up to the bottom of the screen: 5 rows from row 5 of 10 gives
                // 10, which equals the total and triggers a load. An empty list also matches (0 ==
                // 0) until loadingMore is cleared.
                int lastInScreen = firstVisibleItem + visibleItemCount;

                // last item is visible and more items may still be available
                if((lastInScreen == totalItemCount) && (loadingMore)){
                    grabQuizListing();
                }
            }

        });
        // Loads the first page directly, since the scroll callback cannot be relied on to fire
        // first.
        grabQuizListing();
    }

    public void grabQuizListing() {
        // Asks for at most limit topics, starting at row offset, for the current subject.
        List<Topic> listEntries = topicModel.getTopicList(offset, limit, subjectID);
        if (listEntries.size() > 0) {
            // offset moves only after a non-empty page, for example from 0 to 10, so an empty
            // result is never skipped past.
            offset += limit;
            for (Topic topic : listEntries) {
                this.topicList.add(topic);
                dataAdapter.add(topic);
            }

            dataAdapter.notifyDataSetChanged();

            // Posting delays the scroll until the list has laid out the new rows.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // Scroll to two rows above the last visible one
                    listView.smoothScrollToPosition(listView.getLastVisiblePosition()-2);
                }
            });
        } else {
            loadingMore = false; // No additional items loaded. Thus set the flag as false.
        }
    }

    /**
     * The subject ID given is used for every later page.
     */
    public void refreshListing(int subjectID) {
        // Resets the paging state so the new subject starts at row 0.
        this.subjectID = subjectID;
        dataAdapter.clear();
        offset = OFFSET;
        limit = LIMIT;
        // Re-enables loading even if the previous subject had run out of pages.
        loadingMore = true;

        grabQuizListing();
        // Posted after the first page loads, so the scroll to the top happens once the new rows
        // are in place.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(0);
            }
        });
    }
    //endregion Public Methods
}
