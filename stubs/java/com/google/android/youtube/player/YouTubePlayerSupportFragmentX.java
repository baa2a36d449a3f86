// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragmentX, which is not served: this is not
// the real SDK. A player that renders elsewhere: the fragment shows a plain view, reports a successful
// initialization and its player records the video it is asked to load and play.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    public final RecordingPlayer player = new RecordingPlayer();

    public static YouTubePlayerSupportFragmentX newInstance() {
        return new YouTubePlayerSupportFragmentX();
    }

    /**
     * Succeeds at once on the calling thread and ignores the key; the real one hands the key to
     * the YouTube service and calls back later.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, player, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public static class RecordingPlayer implements YouTubePlayer {
        public String videoId;
        public boolean playing;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            playing = true;
        }

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public void addFullscreenControlFlag(int controlFlags) {
        }
    }
}
