/*
 * Ad lifecycle callbacks; both managers rebuild their player in onAdFinishedEvent.
 */
package com.valratra.cnbctv18.exoplayer;

public interface VideoAdStartedPlaying {
    void onVideoAdStartedPlaying(boolean isAdStartedPlaying);
    void onAdFinishedEvent(boolean isAdStartedPlaying);
    void onAdFinishedAppFlyerEvent(boolean isAdFinished);
}
