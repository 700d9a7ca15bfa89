package com.fennolor.online.englishtest.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's fragments: keeps the host activity and titles the action bar.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;

    public abstract int getTitleResourceID();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
    }

    public void setTitle() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getTitleResourceID());
    }
}
