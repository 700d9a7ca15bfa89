/*
 * Shows stored quiz statistics through a listing fragment declared in the layout and reloads it
 * when a period is picked via the OnStatsPeriodSelection callback. The action bar title is fixed,
 * and the subtitle names the period, taken from the stats_period array. The activity also
 * initialises Mobile Ads and can schedule an interstitial ad.
 */
package com.fennolor.online.englishtest;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import com.fennolor.online.englishtest.classes.StatsPeriod;
import com.fennolor.online.englishtest.fragment.Statistic.ListingFragment;
import com.fennolor.online.englishtest.listener.OnStatsPeriodSelection;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class StatisticActivity extends BaseActivity implements OnStatsPeriodSelection {

    private ListingFragment listingFragment;

    private AdView mAdView;

    private InterstitialAd interstitial;
    private AdRequest adRequest;
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);

        this.listingFragment = (ListingFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentStatisticsListing);

        trackScreen("Statistics");

        // Today is the period shown before any selection.
        setTitle( getResources().getStringArray(R.array.stats_period)[StatsPeriod.TODAY] );

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_app_id));

    }

    /**
     * Creates the interstitial now but loads it only after a 20000 ms (20 s) delay on this
     * thread's Handler. The ad is shown as soon as onAdLoaded fires; a load still waiting when the
     * screen is destroyed is dropped.
     */
    public void showInterstitialAd() {

        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        this.adRequest = new AdRequest.Builder().build();

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        interstitial.show();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        }, 20000);

    }

    /**
     * The argument only becomes the subtitle; the title is always the statistics string.
     */
    public void setTitle(String statPeriod) {
        getSupportActionBar().setTitle(getResources().getText( R.string.action_statistics));
        getSupportActionBar().setSubtitle(statPeriod);
    }

    @Override
    public void onStatsPeriodSelect(int period) {
        this.listingFragment.reloadData(period);
        sendHit("Statistics View - " + StatsPeriod.getPeriod(period));
        setTitle( getResources().getStringArray(R.array.stats_period)[period] );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
