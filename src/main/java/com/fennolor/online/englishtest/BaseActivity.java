/*
 * Common base of every screen: the typeface that texts are set in, the analytics calls, and the
 * options menu that opens the statistics and the past results from any screen.
 */
package com.fennolor.online.englishtest;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends AppCompatActivity {

    protected Typeface mTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypeface = Typeface.SANS_SERIF;
    }

    /**
     * Reports an action of the user as an analytics event.
     */
    public void sendHit(String hit) {
        log("hit", hit);
    }

    /**
     * Reports which screen is shown.
     */
    public void trackScreen(String screenName) {
        log("screen", screenName);
    }

    private void log(String event, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        FirebaseAnalytics.getInstance(this).logEvent(event, bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_statistics:
                startActivity(new Intent(this, StatisticActivity.class));
                return true;
            case R.id.action_results:
                startActivity(new Intent(this, ResultListingActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
