/*
 * The launcher screen: the levels with their subjects above, and the chosen subject's topics with
 * their quizzes below. Picking a subject refreshes the topic listing.
 */
package com.fennolor.online.englishtest;

import android.os.Bundle;

import com.fennolor.online.englishtest.fragment.QuizListingByTopicFragment;
import com.fennolor.online.englishtest.listener.OnSubjectClickListener;

public class QuizListingActivity extends BaseActivity implements OnSubjectClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_listing);
        trackScreen("Quiz Listing");
    }

    @Override
    public void onSubjectClick(int subjectID) {
        QuizListingByTopicFragment fragment = (QuizListingByTopicFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentQuizListing);
        fragment.refreshListing(subjectID);
    }
}
