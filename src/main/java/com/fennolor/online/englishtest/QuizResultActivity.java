/*
 * Shows the summary of one finished quiz attempt and ties access to answer revision to a point
 * balance. onCreate sets up the ad SDKs, then initResult loads the stored result and its quiz from
 * the result_id extra, binds the views, fills in the rating and figures, and wires the buttons,
 * each step reading fields the one before it set. Building the screen credits one point per
 * correct answer. With enough points, Revise goes straight to revision and an interstitial may
 * appear; otherwise Revise opens a dialog offering a rewarded video, whose reward adds 30 points
 * and rewires the buttons.
 */
package com.fennolor.online.englishtest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.fennolor.online.englishtest.classes.Quiz;
import com.fennolor.online.englishtest.classes.Result;
import com.fennolor.online.englishtest.classes.ResultRating;
import com.fennolor.online.englishtest.classes.RewardedPoint;
import com.fennolor.online.englishtest.helper.MiscHelper;
import com.fennolor.online.englishtest.library.ConnectionDetector;
import com.fennolor.online.englishtest.orm.QuizModel;
import com.fennolor.online.englishtest.orm.ResultModel;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.sdk.InMobiSdk;

/**
 * Also serves as the listener for its own rewarded video ad, so the callbacks below change the
 * point balance and buttons of this screen.
 */
public class QuizResultActivity extends BaseActivity implements RewardedVideoAdListener {
    /**
     * Display fields bound by initResultLayout; they stay null until it runs, so setResult and
     * onRewarded depend on initResult having finished first.
     */
    TextView tvTitleQuizTitle, tvTitleCorrectAnswer, tvTitleTimeTaken, tvTitleTotalAnswered, tvTitleTotalQuestion,
            tvTitleRewardedPointBalance, tvTitleRewardedPointReceived, tvTitleMark, tvTotalQuestion, tvTotalAnswered,
            tvCorrectAnswer, tvTimeTaken, tvRatingWording, tvCorrectPerTotalQuestion;
    RatingBar rbRating;
    /**
     * Loaded in initResult from the result_id extra; quiz is the one named by this result's quiz
     * id.
     */
    private Result result;
    private Quiz quiz;
    /**
     * Built in setupRating and read again in setResult for its wording, so setupRating has to run
     * before setResult.
     */
    private ResultRating resultRating;
    /**
     * Set true when the last rewarded video load failed and cleared at the start of every new
     * load; PositiveListener reads it to skip the video and open revision directly.
     */
    private boolean mIsAdRequestFailed;
    /**
     * True when the screen is rebuilt from saved state, e.g. on rotation; the result's points were
     * credited when it was first built.
     */
    private boolean mIsRecreated;
    /**
     * Shared by the interstitial and rewarded video paths; each rebuilds it just before loading.
     */
    private AdRequest adRequest;
    private ConnectionDetector cd;
    private InterstitialAd interstitial;
    private Handler handler;
    /**
     * Point store that decides whether Revise opens revision directly; showRewardedVideo and
     * PositiveListener also use its retry counter.
     */
    private RewardedPoint rewardedPoint;
    private FirebaseAnalytics mFirebaseAnalytics;

    /* Fields for the Google Mobile Ads RewardedVideoAd. */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * True from the moment a rewarded load is requested until the loaded or failed callback clears
     * it, so a second request is not sent while one is pending.
     */
    private boolean mIsRewardedVideoLoading;
    /**
     * Guards the check-and-set of mIsRewardedVideoLoading in loadRewardedVideoAd.
     */
    private final Object mLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_summary);
        // The ad SDK is initialised before the rewarded video instance is fetched and before
        // initResult may request any ad.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_app_id));
        rewardedPoint = new RewardedPoint(this);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // Chartboost needs this call here and a matching call in each lifecycle method below.
        Chartboost.onCreate(this);
        // Initialize the InMobi SDK
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");

        trackScreen("Quiz Result");
        mIsRecreated = savedInstanceState != null;
        // Runs last, after the ad objects and rewardedPoint exist, because it may start an ad
        // request at once.
        initResult();
    }

    /**
     * Loads the result named by the result_id extra, which is 0 when the extra is missing, plus
     * its quiz, then builds the screen and chooses an ad path. Views are bound before setupRating
     * and setResult write to them, and setResult credits points before the hasEnoughPoint checks
     * in setButtonListener and below.
     */
    public void initResult() {
        int result_id = getIntent().getIntExtra("result_id", 0);
        ResultModel rm = new ResultModel(getApplicationContext());
        QuizModel qm = new QuizModel(getApplicationContext());
        // Kept in a field because ButtonPointNotEnoughListener checks connectivity with it later.
        cd = new ConnectionDetector(this);
        result = rm.retrieveResult(result_id);
        quiz = qm.getQuiz(result.getQuiz_id());
        if (getResources().getBoolean(R.bool.development)) {
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        }
        sendHit("Quiz Result");
        initResultLayout();
        setupRating();
        setResult();
        setButtonListener();
        // With enough points an interstitial may show now; without, a rewarded video is preloaded
        // so it is ready if the user accepts the offer in the Revise dialog.
        if (rewardedPoint.hasEnoughPoint()) {
            showInterstitialAd();
        } else {
            loadRewardedVideoAd();
        }
    }

    /**
     * Schedules an interstitial only when the stored result count is even. For example, with 4
     * stored results the ad is scheduled, with 5 nothing happens.
     */
    public void showInterstitialAd() {
        ResultModel rm = new ResultModel(getApplicationContext());
        Integer num_try = rm.countResults();
        // Only show the interstitial on every second result
        if ((num_try % 2) == 0) {
            int min = 2000;
            int max = 3000;
            // Math.random() lies in [0,1) and is scaled by max, so wait_time falls in [2000, 5000)
            // ms; a random value of 0.5 gives 2000 + 1500 = 3500.
            int wait_time = min + (int) (Math.random() * max);

            // Create the InterstitialAd and set the adUnitId. Defined in values/string.xml
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            /* override default on refresh event */
            Bundle bundle = new Bundle();
            bundle.putBoolean("_noRefresh", true);
            // Send the bundle in the extras, using your AdNetworkAdapter
            if (getResources().getBoolean(R.bool.development)) {
                adRequest =
                        new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                                .build();
            } else {
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            }

            /* avoid showing ad too soon */
            handler = new Handler();
            // Loading starts only after wait_time, and onAdLoaded shows the ad as soon as it
            // arrives, so nothing appears if loading never completes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Begin loading your interstitial.
                    interstitial.loadAd(adRequest);
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            interstitial.show();
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }
                    });
                }
            }, wait_time);
        }
    }

    // Result Summary Page
    public void initResultLayout() {
        // Binds every view that setResult and onRewarded write to; calling those first would hit
        // null fields.
        tvTitleQuizTitle = (TextView) findViewById(R.id.tvTitleQuizTitle);
        tvTitleMark = (TextView) findViewById(R.id.tvTitleMark);
        tvCorrectPerTotalQuestion = (TextView) findViewById(R.id.tvCorrectPerTotalQuestion);
        tvRatingWording = (TextView) findViewById(R.id.tvRatingWording);
        tvTitleTotalQuestion = (TextView) findViewById(R.id.tvTitleTotalQuestion);
        tvTitleTotalAnswered = (TextView) findViewById(R.id.tvTitleTotalAnswered);
        tvTitleCorrectAnswer = (TextView) findViewById(R.id.tvTitleCorrectAnswer);
        tvTitleTimeTaken = (TextView) findViewById(R.id.tvTitleTimeTaken);
        tvTitleRewardedPointReceived = (TextView) findViewById(R.id.tvTitleRewardedPointReceived);
        tvTitleRewardedPointBalance = (TextView) findViewById(R.id.tvTitleRewardedPointBalance);
        tvTotalAnswered = (TextView) findViewById(R.id.tvTotalAnswered);
        tvTotalQuestion = (TextView) findViewById(R.id.tvTotalQuestion);
        tvCorrectAnswer = (TextView) findViewById(R.id.tvCorrectAnswer);
        tvTimeTaken = (TextView) findViewById(R.id.tvTimeTaken);
        tvTitleRewardedPointReceived = (TextView) findViewById(R.id.tvRewardedPointReceived);
        tvTitleRewardedPointBalance = (TextView) findViewById(R.id.tvRewardedPointBalance);
        rbRating = (RatingBar) findViewById(R.id.rbRating);
    }

    /**
     * Turns correct answers out of total questions into the star value shown in rbRating; the same
     * ResultRating later supplies the wording in setResult.
     */
    public void setupRating() {
        resultRating = new ResultRating(getApplicationContext());
        resultRating.setResult(result.getCorrect(), result.getTotal_question());
        rbRating.setRating(resultRating.getRatingValue());
    }

    /**
     * Credits one point per correct answer when this screen is first built for the result, then
     * fills the summary views. For 7 correct out of 10, it adds 7 points, shows 7/10 in the colour
     * for the mark, and lists 7 as points received.
     */
    private void setResult() {
        if (!mIsRecreated) {
            rewardedPoint.addPoint(result.getCorrect());
        }

        tvTitleQuizTitle.setText(quiz.getTitle());
        tvCorrectPerTotalQuestion.setText(String.format("%d/%d", result.getCorrect(), result.getTotal_question()));
        tvCorrectPerTotalQuestion
                .setTextColor(ContextCompat.getColor(this, MiscHelper.getMarkColoringResource(result.getMark())));
        tvCorrectAnswer.setText(String.valueOf(result.getCorrect()));
        tvTotalAnswered.setText(String.valueOf(result.getTotal_answered()));
        tvTotalQuestion.setText(String.valueOf(result.getTotal_question()));
        tvTimeTaken.setText(String.valueOf(result.getTime_taken_string()));
        tvTitleRewardedPointReceived.setText(String.valueOf(result.getCorrect()));
        tvTitleRewardedPointBalance.setText(String.valueOf(rewardedPoint.getBalancePoint()));
        // A red balance signals it is too low to open revision; onRewarded later repaints it blue.
        if (!rewardedPoint.hasEnoughPoint()) {
            tvTitleRewardedPointBalance.setTextColor(Color.RED);
        }
        tvRatingWording.setText(resultRating.getResultWording());

    }

    /**
     * Revise opens revision directly only when the balance suffices; otherwise it opens the
     * point-not-enough dialog. onRewarded calls this again so a new balance can unlock Revise
     * without rebuilding the screen.
     */
    private void setButtonListener() {
        Button btnQuizList = (Button) findViewById(R.id.btnQuizList);
        Button btnRevise = (Button) findViewById(R.id.btnRevise);
        Button btnRetake = (Button) findViewById(R.id.btnRetake);

        if (rewardedPoint.hasEnoughPoint()) {
            btnRevise.setOnClickListener(btnOnClickListener);
        } else {
            btnRevise.setOnClickListener(new ButtonPointNotEnoughListener());
        }
        btnQuizList.setOnClickListener(btnOnClickListener);
        btnRetake.setOnClickListener(btnOnClickListener);
    }

    /**
     * Revise
     */
    private void prepareForQuizRevise() {
        // Opens revision for this result and spends points through deductPoint; finish drops this
        // screen so Back does not return to it. It is reached from the Revise button, from closing
        // the rewarded video, and from PositiveListener when ads fail.
        Intent intent = new Intent(this, QuizReviseActivity.class);
        intent.putExtra("result_id", result.getId());
        track("Button Action", "Go to Quiz Revise", "Screen_Quiz_result");
        rewardedPoint.deductPoint();
        startActivity(intent);
        finish();
    }

    /**
     * Button on Click Listener
     */
    View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id; Revise only lands here when setButtonListener found enough
            // points.
            switch (v.getId()) {
                case R.id.btnRevise:
                    prepareForQuizRevise();
                    break;

                case R.id.btnQuizList:
                    Intent myIntent = new Intent(QuizResultActivity.this, QuizListingActivity.class);
                    track("Button Action", "Back to Quiz Listing", "Screen_Quiz_result");
                    startActivity(myIntent);
                    // finish keeps the result screen off the back stack when returning to the
                    // listing.
                    finish();
                    break;
                case R.id.btnRetake:
                    Intent retake = new Intent(QuizResultActivity.this, QuizTakeActivity.class);
                    // The retake restarts the same quiz by id.
                    retake.putExtra("quiz_id", result.getQuiz_id());
                              /* these flags added to clear every activities 
                                 before this, and make this activity as new copy */
                    retake.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    track("Button Action", "Redo the Quiz", "Screen_Quiz_result");
                    startActivity(retake);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * This method is a general method to send event to the tracking.
     *
     * @param itemName    Item name of the event
     * @param contentType Content type of the event
     * @param evt         Name of the event
     */
    public void track(String itemName, String contentType, String evt) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // ITEM_ID is the same "2" for every event sent from here; only the item name, content type
        // and event name vary.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "2");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        mFirebaseAnalytics.logEvent(evt, bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chartboost - Start of the activity
     */
    @Override
    public void onStart() {
        // Each lifecycle callback below calls the framework first, then forwards to Chartboost.
        super.onStart();

        // Call the onStart method of the Chartboost sdk
        Chartboost.onStart(this);
    }

    /**
     * Chartboost - onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        Chartboost.onResume(this);
    }

    /**
     * Chartboost - Pause the activity
     */
    @Override
    public void onPause() {
        super.onPause();
        // Call the onPause method
        Chartboost.onPause(this);
    }

    /**
     * Chartboost - Stop the activity
     */
    @Override
    public void onStop() {
        super.onStop();
        // Call the onStop method
        Chartboost.onStop(this);
    }

    /**
     * Chartboost - Destroy Chartboost
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call the onDestroy method
        Chartboost.onDestroy(this);
        // Releases the rewarded video, which holds this screen as its listener, and drops an
        // interstitial load still waiting.
        mRewardedVideoAd.destroy(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Chartboost - Implement backpressed
     */
    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it.
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
    }

    /**
     * Rewarded Point
     */
    public void preloadRewardedAd() {
        // Same as calling loadRewardedVideoAd directly.
        loadRewardedVideoAd();
    }

    /**
     * Requests a rewarded video unless one is already loading or loaded, so repeated calls do
     * nothing while a request is pending. mIsAdRequestFailed is cleared first so a new attempt
     * counts as failed only when its own callback says so.
     */
    public void loadRewardedVideoAd() {
        mIsAdRequestFailed = false;
        // The lock makes testing and setting mIsRewardedVideoLoading a single step, so two callers
        // of this method cannot both start a load.
        synchronized (mLock) {
            if (!mIsRewardedVideoLoading && !mRewardedVideoAd.isLoaded()) {
                makeAToast("making an ad request()");
                mIsRewardedVideoLoading = true;
                // Send the bundle in the extras, using your AdNetworkAdapter
                Bundle bundle = new Bundle();
                bundle.putBoolean("_noRefresh", true);
                if (getResources().getBoolean(R.bool.development)) {
                    adRequest =
                            new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                } else {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                }
                mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", adRequest);
            }
        }
    }

    public void showRewardedVideo() {
        // Plays the video only if it is loaded; otherwise it counts a retry in RewardedPoint,
        // which PositiveListener checks through reachRetryLoadAd before offering the video again.
        if (mRewardedVideoAd.isLoaded()) {
            track("RewardedAd Request", "Success", "Ad_request_viewed");
            mRewardedVideoAd.show();
        } else {
            rewardedPoint.incRetryLoadAd();
            Toast.makeText(QuizResultActivity.this, "An error occurred. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        makeAToast("onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing the video always leads to revision, whether or not onRewarded fired, and
        // prepareForQuizRevise deducts points either way.
        makeAToast("onRewardedVideoAdClosed");
        prepareForQuizRevise();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Clears the loading flag so a later load can start, and records the failure for
        // PositiveListener.
        mIsRewardedVideoLoading = false;
        mIsAdRequestFailed = true;
        makeAToast("onRewardedVideoAdFailedToLoad : " + Integer.toString(errorCode));
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Clears the loading flag; from now on isLoaded is true and showRewardedVideo can play the
        // ad.
        mIsRewardedVideoLoading = false;
        makeAToast("onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        makeAToast("onRewardedVideoAdOpened");
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Credits REWARDED_POINT whatever the RewardItem carries, then rewires the buttons and
        // repaints the balance in blue.
        int points = RewardedPoint.REWARDED_POINT;
        makeAToast(String.format("Tahniah, anda telah memperolehi %d Mata Ganjaran!", points));
        // Reward the user.
        rewardedPoint.addPoint(points);
        // Running setButtonListener again lets Revise open revision directly if the new balance is
        // enough.
        setButtonListener();
        tvTitleRewardedPointBalance.setTextColor(Color.BLUE);
        tvTitleRewardedPointBalance.setText(String.valueOf(rewardedPoint.getBalancePoint()));
    }

    @Override
    public void onRewardedVideoStarted() {
        makeAToast("onRewardedVideoStarted");
    }

    /**
     * Click handler for Revise when points are short. Offline it only shows a notice; online it
     * asks whether to watch a rewarded video. The dialog text names REQUIRED_POINT as needed and
     * REWARDED_POINT as offered, the amount onRewarded adds.
     */
    public class ButtonPointNotEnoughListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!cd.hasInternetConnectivity()) {
                // Internet Connection is not present
                showAlertDialog(QuizResultActivity.this, getResources().getString(R.string.no_internet_connection),
                        getResources().getString(R.string.check_internet_connection), false);
            } else {
                // Yes goes to PositiveListener; No only closes the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuizResultActivity.this, R.style.MyDialogTheme);

                // Setting Dialog Title
                alertDialog.setTitle(getResources().getString(R.string.point_not_enough));

                // Setting Dialog Message
                alertDialog.setMessage("In order to check the answers, " + String.valueOf(RewardedPoint.REQUIRED_POINT)
                        + " Points are needed. See video ad to get " + String.valueOf(RewardedPoint.REWARDED_POINT) + " free Points?");

                // Setting Positive "Yes" Btn
                alertDialog.setPositiveButton(
                        getApplicationContext().getResources().getString(R.string.submit_answer_yes),
                        new PositiveListener());

                // Setting Negative "NO" Btn
                alertDialog.setNegativeButton(
                        getApplicationContext().getResources().getString(R.string.submit_answer_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                // Setting Icon to Dialog
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

                // Showing Alert Message
                alertDialog.show();
            }
        }

    }

    /**
     * Runs when the user agrees to watch a video. If reachRetryLoadAd is true or the last load
     * failed, it logs the failure, resets the retry count, calls showInterstitialAd and opens
     * revision anyway; otherwise it plays the rewarded video, whose close callback then opens
     * revision.
     */
    public class PositiveListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (rewardedPoint.reachRetryLoadAd() || mIsAdRequestFailed) {
                // Report to Analytics.
                track("RewardedAd Request", "Failed", "Ad_request_failed");
                rewardedPoint.resetRetryLoadAd();
                showInterstitialAd();
                prepareForQuizRevise();
            } else {
                // Report to Analytics.
                track("Button Action", "Show Rewarded Video", "Screen_Quiz_result");
                showRewardedVideo();
            }
        }
    }

    /**
     * Builds a cancelable dialog whose only button, OK, closes it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        alertDialog.setTitle(title).setMessage(message)
                .setCancelable(true)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Diagnostic toasts appear only when the development flag is set, so release builds show none
     * of them.
     */
    private void makeAToast(String msg) {
        if (getResources().getBoolean(R.bool.development)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
