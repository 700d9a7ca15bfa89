/*
 * Lists every finished result, newest first. Tapping one shows its review in a ReviseFragment over
 * the list; Back returns to the list.
 */
package com.fennolor.online.englishtest;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennolor.online.englishtest.adapter.ResultAdapter;
import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.fragment.ReviseFragment;
import com.fennolor.online.englishtest.listener.OnResultClickListener;
import com.fennolor.online.englishtest.orm.ResultModel;

import java.util.ArrayList;

public class ResultListingActivity extends BaseActivity implements OnResultClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list_view);
        getSupportActionBar().setTitle(R.string.action_results);
        trackScreen("Result Listing");

        ResultModel resultModel = new ResultModel(getApplicationContext());
        // The number of stored results is passed as the second argument to getResultList, along
        // with 0, to fetch the list that the adapter shows.
        final ArrayList<Result> results = resultModel.getResultList(0, resultModel.countResults());
        ListView listView = (ListView) findViewById(R.id.lvLoadMoreItem);
        listView.setAdapter(new ResultAdapter(this, R.layout.result_listing_load_more_item, results));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same results list that the adapter was built
                // from; that list is final so the anonymous listener can read it.
                onResultClick(results.get(position).getId());
            }
        });
    }

    /**
     * Takes the id of the result to review.
     */
    @Override
    public void onResultClick(int resultID) {
        Bundle args = new Bundle();
        // The id goes to the fragment in its arguments, under the key resultID.
        args.putInt("resultID", resultID);
        ReviseFragment fragment = new ReviseFragment();
        fragment.setArguments(args);
        // Replacing android.R.id.content puts the review over the whole screen, list included.
        // addToBackStack makes Back undo the replace and show the list again, instead of leaving
        // the activity.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }
}
