/*
 * Shows a Spinner filled from the stats_period string array and forwards the chosen position to
 * the host activity. The host must implement OnStatsPeriodSelection.
 */
package com.fennolor.online.englishtest.fragment.Statistic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fennolor.online.englishtest.R;
import com.fennolor.online.englishtest.listener.OnStatsPeriodSelection;

/**
 * Picker of the statistics period (positions as in StatsPeriod); the host reloads on each pick.
 */
public class PeriodFragment extends Fragment {
    private OnStatsPeriodSelection onStatsPeriodSelection;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement the listener, this cast throws ClassCastException at
        // attach time, before any pick can reach it.
        onStatsPeriodSelection = (OnStatsPeriodSelection) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Spinner spinner = new Spinner(getActivity());
        spinner.setAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.stats_period, android.R.layout.simple_spinner_dropdown_item));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is passed, not the label. A Spinner also reports its initial
                // selection, so the host gets position 0 once when the spinner is first laid out,
                // without a pick by the user.
                onStatsPeriodSelection.onStatsPeriodSelect(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return spinner;
    }
}
