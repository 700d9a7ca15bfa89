// Stand-in for the Google Mobile Ads SDK (not shipped here): callbacks that no ad ever fires.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
