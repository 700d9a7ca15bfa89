/*
 * Asks the ConnectivityManager for the active network and reports true only when one exists and is
 * connected.
 */
package com.fennolor.online.englishtest.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector {
    private Context mContext;

    public ConnectionDetector(Context context) {
        mContext = context;
    }

    public boolean hasInternetConnectivity() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // With no active network the call returns null, which counts as offline instead of
        // throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
