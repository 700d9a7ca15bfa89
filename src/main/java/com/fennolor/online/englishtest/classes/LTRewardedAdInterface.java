/*
 * Declares one no-argument method, showRewardedVideo, for implementing classes to provide.
 */
package com.fennolor.online.englishtest.classes;

public interface LTRewardedAdInterface {
    public void showRewardedVideo();
}
