/*
 * Plays a stream URL through an ExoPlayer instance shown in a PlayerView, wrapped in an IMA ads
 * source. The constructor sets up a shared data source factory and the process cookie handler.
 * init builds a fresh player, picks the source type from the URL and prepares it. The release
 * methods tear down the player and ads loader while saving a resume window and position for the
 * next init. A listener on each player maps playback states to the screen-on flag and the progress
 * bar, and rebuilds the player when playback ends; onAdFinishedEvent rebuilds it when an ad
 * finishes.
 */
package com.valratra.cnbctv18.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.WindowManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.valratra.cnbctv18.R;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * A wrapper around {@link com.google.android.exoplayer2.SimpleExoPlayer} to keep all the player
 * handling in one place.
 */

public class AudioPlayerManager implements VideoAdStartedPlaying {

    /**
     * Process-wide cookie store that accepts cookies only from the server that set them; it
     * belongs to this class, so ExoPlayerManager keeps a separate instance of its own.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    /**
     * Position in milliseconds that the next init passes to seekTo; updateResumePosition sets it
     * to 0 and updateVideoResumePosition sets it to the clamped content position.
     */
    public long resumePosition;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Current player, null after any release path until init builds a new one; the public methods
     * check it for null before use.
     */
    public SimpleExoPlayer player;
    private Context context;
    private long contentPosition;
    private String videoUrl;
    private String adUrl = "";

    private ImaAdsLoader adsLoader;

    /**
     * Window index for the next init; it starts at 0, which is not C.INDEX_UNSET, so even the
     * first init seeks.
     */
    private int resumeWindow;

    public boolean shouldAutoPlay;
    PlayerVisibilityListener playerVisibilityListener;

    /**
     * Set only by updateVideoResumePosition; init computes its own local flag and does not read
     * this field.
     */
    public boolean haveResumePosition;
    public PlayerView simpleExoPlayerView;
    /**
     * Shared by every content source built here and by the ad media factory, so all requests carry
     * the app-name user agent.
     */
    private final DataSource.Factory dataSourceFactory;

    public AudioPlayerManager(PlayerView simpleExoPlayerView, Context context, PlayerVisibilityListener playerVisibilityListener, String errorUrl) {

        this.simpleExoPlayerView = simpleExoPlayerView;
        this.context = context;
        this.playerVisibilityListener = playerVisibilityListener;

        String userAgent =
                Util.getUserAgent(this.context,
                        this.context.getString(R.string.app_name));
        dataSourceFactory = new DefaultDataSourceFactory(this.context, userAgent);

        // The identity check installs this class's manager only when another handler is the
        // default, so repeated constructions keep the same cookie store.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

    }

    /**
     * Builds a new player without releasing any previous one, so callers release first, as
     * onAdFinishedEvent and the STATE_ENDED path do. The ad URL is reset at the start of every
     * call, so the ads loader and ads source are always built from that reset value.
     */
    public void init(String videoUrl) {
        this.videoUrl = videoUrl;
        adUrl = "";

        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(new AudioPlayerManager.PlayerEventListener());

        if (adUrl != null) {
            adsLoader = new ImaAdsLoader(context, Uri.parse(adUrl));
            adsLoader.setPlayer(player);
        } else {
            releaseAdsLoader();
        }

        simpleExoPlayerView.setPlayer(player);
        // An unrecognised type throws here after the new player is already attached to the view.
        MediaSource videoSource = buildMediaSource(Uri.parse(this.videoUrl));
        // The ads source builds ad media with the default factory and places ad overlays in the view.
        AdsMediaSource mediaSourceWithAds = new AdsMediaSource(videoSource, new DataSpec(Uri.parse(adUrl)), adUrl, new DefaultMediaSourceFactory(dataSourceFactory), adsLoader, simpleExoPlayerView);
        player.prepare(mediaSourceWithAds);

        // This local flag is true on the first call because resumeWindow starts at 0, so playback
        // seeks to window 0 at resumePosition. After updateResumePosition it seeks to the start of
        // the saved window.
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }
        player.setPlayWhenReady(true);

    }

    /**
     * Util.inferContentType reads the URI's extension: a path ending in .m3u8 gives HLS, .mpd
     * gives DASH and .ism gives SmoothStreaming, while anything else is loaded progressively.
     * Every branch reads through the shared dataSourceFactory.
     */
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Keeps the current window but sets the position to 0, so the next init restarts that window
     * from its beginning; updateVideoResumePosition keeps the position instead.
     */
    public void updateResumePosition() {
        if (player != null) {
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = 0;
        }
    }

    /**
     * Unlike releaseAdsLoader, this releases the loader but leaves the adsLoader reference and the
     * overlay views in place.
     */
    public void release() {

        if (player != null) {
            player.release();
            player = null;
        }
        if (adsLoader != null) {
            adsLoader.release();
        }

    }

    /**
     * Clearing the overlay frame removes the ad views that the ads source placed in the player
     * view.
     */
    public void releaseAdsLoader() {
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
            simpleExoPlayerView.getOverlayFrameLayout().removeAllViews();
        }
    }

    /**
     * Saves play-when-ready and a restart-from-beginning resume point before releasing, then drops
     * the ads loader, so init can follow directly.
     */
    public void releasePlayerWithAd() {
        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
            updateResumePosition();
            player.release();
            player = null;
        }

        releaseAdsLoader();
    }

    /**
     * Like releasePlayerWithAd but keeps the content position: a player at 42000 ms resumes at
     * 42000 ms on the next init.
     */
    public void releaseVideoPlayerWithAd() {
        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
            updateVideoResumePosition();
            player.release();
            player = null;
        }

        releaseAdsLoader();
    }

    /**
     * Releases the player but only detaches the ads loader from it instead of releasing it.
     */
    public void reset() {
        if (player != null) {
            contentPosition = player.getContentPosition();
            player.release();
            player = null;
            if (adsLoader != null) {
                adsLoader.setPlayer(null);
            }
        }
    }


    private void callAppsFlyerVideoPlayedEvent() {
    }

    /**
     * Math.max clamps a negative content position to 0 before seekTo uses it.
     */
    public void updateVideoResumePosition() {
        if (player != null) {
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = Math.max(0, player.getContentPosition());
            haveResumePosition = resumeWindow != C.INDEX_UNSET;
        }
    }

    @Override
    public void onVideoAdStartedPlaying(boolean isAdStartedPlaying) {
    }

    /**
     * Resets the resume point to the start of the current window before the player is torn down.
     */
    public void stopAudio() {
        if (player != null) {
            updateResumePosition();
            player.release();
            player.stop();
            player = null;
        }
    }

    /**
     * Sets volume 0 or 1 and reports the new mute state to the listener; with no player, neither
     * happens.
     */
    public void muteUnMute(boolean isMute) {
        if (player != null) {
            if (isMute)
                player.setVolume(0f);
            else
                player.setVolume(1f);

            playerVisibilityListener.onAudioMute(isMute);
        }
    }


    /**
     * Releasing first records play-when-ready and resets the resume point, so the rebuilt player
     * restarts the current window from its beginning.
     */
    @Override
    public void onAdFinishedEvent(boolean isAdStartedPlaying) {
        releasePlayerWithAd();
        adUrl = "";
        init(videoUrl);
    }

    @Override
    public void onAdFinishedAppFlyerEvent(boolean isAdStartedPlaying) {
        callAppsFlyerVideoPlayedEvent();
    }

    private class PlayerEventListener implements Player.EventListener {

        /**
         * Saves the current window with position 0 for a later init, then lets the listener show
         * its error UI.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            updateResumePosition();

            playerVisibilityListener.onPlayError();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady,
                                         int playbackState) {
            // The cast requires context to be an Activity. When playback ends, the screen may
            // sleep, the ended player and its ads loader are released and the player is rebuilt.
            // init sets play-when-ready to true, so the pause must come after it and applies to
            // the new player.
            if (playbackState == Player.STATE_ENDED) {
                ((Activity) context).getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                playerVisibilityListener.showProgressBar(false);
                releasePlayerWithAd();
                init(videoUrl);
                player.setPlayWhenReady(false);

            }

            // Buffering keeps the screen awake. STATE_READY leaves the flag as it is, so the
            // screen stays on during playback, and only ENDED or IDLE clears it.
            if (playbackState == Player.STATE_BUFFERING) {
                ((Activity) context).getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                playerVisibilityListener.showProgressBar(true);
            }

            if (playbackState == Player.STATE_IDLE) {
                ((Activity) context).getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                playerVisibilityListener.showProgressBar(false);
            }

            if (playbackState == Player.STATE_READY) {
                playerVisibilityListener.showProgressBar(false);
            }
        }


    }

}
