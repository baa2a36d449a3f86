/*
 * Plays a stream URL through an ExoPlayer instance shown in a PlayerView, wrapped in an IMA ads
 * source unless the ad URL is null. The constructor sets up a shared data source factory, the
 * process cookie handler and a retrying load-error policy for HLS. init builds a fresh player with
 * the remembered volume state, picks the source type from the URL and prepares it. The release
 * methods save play-when-ready plus a resume window and position that the next init seeks to. The
 * player listener drives the screen-on flag and the progress bar, and rebuilds the player when
 * playback ends.
 */
package com.valratra.cnbctv18.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.WindowManager;

import com.bumptech.glide.RequestManager;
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

public class ExoPlayerManager implements VideoAdStartedPlaying {

    /**
     * Separate from AudioPlayerManager's store, so the process default becomes whichever class was
     * constructed last; it accepts cookies only from the server that set them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public SimpleExoPlayer player;
    private Context context;
    private long contentPosition;
    private String videoUrl;
    /**
     * Ad URL of the last init; null means content is prepared without an ads source.
     */
    private String adUrl;

    private ImaAdsLoader adsLoader;

    /**
     * Starts at 0, not C.INDEX_UNSET, so the first init already seeks to window 0 at
     * resumePosition.
     */
    private int resumeWindow;
    /**
     * Milliseconds; it can be preset through setResumePosition before init.
     */
    private long resumePosition;
    public boolean shouldAutoPlay;
    PlayerVisibilityListener playerVisibilityListener;

    public boolean haveResumePosition;
    /**
     * Kept across players, since init reapplies it to each new player.
     */
    private VolumeState volumeState = VolumeState.ON;
    public PlayerView simpleExoPlayerView;
    private RequestManager requestManager;
    private final DataSource.Factory dataSourceFactory;
    /**
     * Used only for HLS sources, so their failed loads are retried instead of reported.
     */
    private CustomPolicy customPolicy;


    /**
     * The adUrl argument is kept only until the first init, which replaces it with its own
     * argument.
     */
    public ExoPlayerManager(PlayerView simpleExoPlayerView, Context context, String adUrl, PlayerVisibilityListener playerVisibilityListener, String errorUrl) {

        this.adUrl = "";

        this.simpleExoPlayerView = simpleExoPlayerView;
        this.context = context;
        // A null argument keeps the empty default assigned just above.
        this.adUrl = (adUrl != null) ? adUrl : this.adUrl;
        this.playerVisibilityListener = playerVisibilityListener;

        String userAgent =Util.getUserAgent(this.context, this.context.getString(R.string.app_name));
        dataSourceFactory = new DefaultDataSourceFactory(this.context, userAgent);

        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        customPolicy = new CustomPolicy();
    }

    /**
     * Builds a new player and prepares the content wrapped in an ads source. A null adUrl releases
     * any existing ads loader instead of creating one, and the content is then prepared without
     * the ads source. The previous player in the field is not released here. The new player takes
     * the current volume state.
     */
    public void init(String videoUrl, String adUrl) {
        this.videoUrl = videoUrl;
        this.adUrl = adUrl;

        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(new PlayerEventListener());
        // Must follow the player's creation because setVolumeControl calls setVolume on it; this
        // is how a muted state carries over to a rebuilt player.
        setVolumeControl(volumeState);

        // Only a null URL takes the release branch; every other value builds a new loader bound to
        // this player.
        if (this.adUrl != null) {
            adsLoader = new ImaAdsLoader(context, Uri.parse(adUrl));
            adsLoader.setPlayer(player);
        } else {
            releaseAdsLoader();
        }

        simpleExoPlayerView.setPlayer(player);
        MediaSource videoSource = buildMediaSource(Uri.parse(this.videoUrl));
        // Uses the plain content source when no loader exists, which is the case after the
        // null-URL branch above.
        MediaSource mediaSourceWithAds = adsLoader == null ? videoSource : new AdsMediaSource(videoSource, new DataSpec(Uri.parse(adUrl)), adUrl, new DefaultMediaSourceFactory(dataSourceFactory), adsLoader, simpleExoPlayerView);
        player.prepare(mediaSourceWithAds);

        // This local flag shadows the field. Example: setResumePosition(30000) before the first
        // init starts window 0 at 30 s.
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }
        player.setPlayWhenReady(true);

    }

    /**
     * Refreshes the saved window and clamped position from the live player before returning, for
     * example 45000 ms at call time. With no player, it returns the last saved or preset value.
     */
    public long getResumePosition() {
        if (player != null) {
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = Math.max(0, player.getContentPosition());
        }

        return resumePosition;
    }

    /**
     * Sets only the position; the window stays as last saved, so init seeks to that window at this
     * position.
     */
    public void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
    }

    /**
     * Util.inferContentType maps .m3u8 to HLS, .mpd to DASH and .ism to SmoothStreaming, and
     * anything else is loaded progressively. Only the HLS branch gets customPolicy; the other
     * sources keep the default error handling.
     */
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .setLoadErrorHandlingPolicy(customPolicy)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Keeps the window but sets the position to 0, so the next init restarts that window from its
     * beginning.
     */
    public void updateResumePosition() {
        if (player != null) {
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = 0;
        }
    }

    /**
     * Unlike releaseAdsLoader, this leaves the adsLoader reference and the overlay views in place.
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
     * Saves play-when-ready and a restart-from-beginning resume point, then drops the player and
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
     * Like releasePlayerWithAd but keeps the content position, so a player at 42000 ms resumes
     * there on the next init.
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

    /**
     * Flips between the two states and does nothing when no player exists; the new state is also
     * kept for later inits.
     */
    public void toggleVolume() {
        if (player != null) {
            if (volumeState == VolumeState.OFF) {
                setVolumeControl(VolumeState.ON);
            } else if (volumeState == VolumeState.ON) {
                setVolumeControl(VolumeState.OFF);
            }
        }
    }

    private void callAppsFlyerVideoPlayedEvent() {
    }

    /**
     * Requires a non-null player. The state is stored before the volume is set, so the next init
     * reapplies it.
     */
    public void setVolumeControl(VolumeState state) {
        volumeState = state;
        if (state == VolumeState.OFF) {
            player.setVolume(0f);

        } else if (state == VolumeState.ON) {
            player.setVolume(1f);

        }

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
     * Releasing first resets the resume point to the start of the current window, so the rebuilt
     * player restarts content there. An empty ad URL is not null, so init still takes the ads
     * branch.
     */
    @Override
    public void onAdFinishedEvent(boolean isAdStartedPlaying) {
        releasePlayerWithAd();
        adUrl = "";
        init(videoUrl, "");
    }

    @Override
    public void onAdFinishedAppFlyerEvent(boolean isAdStartedPlaying) {
        callAppsFlyerVideoPlayedEvent();
    }

    /**
     * setVolumeControl maps ON to volume 1 and OFF to volume 0.
     */
    private enum VolumeState {
        ON,
        OFF
    }

    /**
     * init attaches a new instance to each player it builds.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Saves the current window with position 0 for a later init, then lets the listener
            // show its error UI.
            updateResumePosition();

            playerVisibilityListener.onPlayError();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady,
                                         int playbackState) {
            // The cast requires context to be an Activity. When playback ends, the ended player and
            // its ads loader are released and the player is rebuilt with the same adUrl and left
            // paused; the pause must follow init because init sets play-when-ready to true.
            if (playbackState == Player.STATE_ENDED) {
                ((Activity) context).getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                playerVisibilityListener.showProgressBar(false);
                releasePlayerWithAd();
                init(videoUrl, adUrl);
                player.setPlayWhenReady(false);

            }

            // Buffering keeps the screen awake. STATE_READY leaves the flag set during playback,
            // and only ENDED or IDLE clears it.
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
