// Stand-in for the YouTube Android Player API's YouTubePlayer, which is not served: this is not the real SDK.
package com.google.android.youtube.player;

/**
 * Declares few of the real interface's many methods.
 */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    void play();

    void addFullscreenControlFlag(int controlFlags);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
