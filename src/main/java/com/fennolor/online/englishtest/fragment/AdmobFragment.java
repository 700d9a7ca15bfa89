/*
 * Builds its whole view in code. Each onCreateView creates a new AdView and loads it with a
 * default request, so every recreated view issues a new ad request.
 */
package com.fennolor.online.englishtest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The banner ad that screens put into their adFrame.
 */
public class AdmobFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdView adView = new AdView(getActivity());
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
