/*
 * Shows a list of statistics for a chosen period. onCreateView inflates the layout and calls
 * initListing, which binds the list view to a StatisticAdapter over an empty list, creates the
 * Statistics source and loads the TODAY period. reloadData uses both the adapter and the
 * statistics object, so initListing must run before any other call to it.
 */
package com.fennolor.online.englishtest.fragment.Statistic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.adapter.StatisticAdapter;
import com.fennolor.online.englishtest.classes.Statistic;
import com.fennolor.online.englishtest.classes.Statistics;
import com.fennolor.online.englishtest.classes.StatsPeriod;
import com.fennolor.online.englishtest.fragment.BaseFragment;

import java.util.ArrayList;

public class ListingFragment extends BaseFragment{
	private ListView listView;
	private ArrayList<Statistic> dataList;
	private StatisticAdapter statisticAdapter;
	private Statistics statistics;
	
	@Override
	public int getTitleResourceID() {
		return R.string.title_activity_statistic;
	}
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_statistics_listing, container, false);

        initListing(inflater,v);
        return v;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }
    
    /**
     * Called from onCreateView with the freshly inflated view; getActivity supplies the context
     * for the adapter and for Statistics, so the fragment must already be attached here.
     */
    public void initListing(LayoutInflater inflater,View view){
    	listView = (ListView) view.findViewById(R.id.lvStatisticsLoadMoreItem);
		
		inflater.inflate(R.layout.statistics_load_more_item, listView, false);
		
		dataList = new ArrayList<Statistic>();
		statisticAdapter = new StatisticAdapter(getActivity(), R.layout.statistics_load_more_item, dataList);
		listView.setAdapter(statisticAdapter);    	
		
        // Disable text filtering on the list
		listView.setTextFilterEnabled(false);
		statistics = new Statistics(getActivity());
		// Today is loaded first so the list is filled when the view appears.
		reloadData(StatsPeriod.TODAY);
    }
    
    /**
     * Replaces the rows with those Statistics returns for the given period code, such as
     * StatsPeriod.TODAY. When the result is empty nothing is cleared, so the rows of the
     * previously loaded period stay on screen.
     */
    public void reloadData(int period){
    	ArrayList<Statistic> stats = statistics.getDataList(period);
		if (stats.size() > 0) {
			statisticAdapter.clear();
			statisticAdapter.addAll(stats);
			statisticAdapter.notifyDataSetChanged();
		}
    }
    
}
