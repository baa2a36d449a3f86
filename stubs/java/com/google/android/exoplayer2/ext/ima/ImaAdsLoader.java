// Stand-in for ImaAdsLoader of the ExoPlayer IMA extension, which is not served: this is not the real SDK.
// An ad service that brings no ad: start() requests the ad tag as the SDK does, then reports an empty ad playback
// state whatever the reply, so the content plays.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class ImaAdsLoader implements AdsLoader {

    private final Uri adTagUri;

    public ImaAdsLoader(Context context, Uri adTagUri) {
        this.adTagUri = adTagUri;
    }

    /**
     * The player is dropped here; the real loader keeps it to follow playback and time its ad
     * breaks.
     */
    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        if (!String.valueOf(adTagUri.getScheme()).startsWith("http")) {
            eventListener.onAdPlaybackState(AdPlaybackState.NONE);
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(adTagUri.toString()).openStream()) {
                while (in.read() != -1) {
                }
            } catch (IOException e) {
                // An ad tag that fails to load also brings no ad.
            }
            eventListener.onAdPlaybackState(AdPlaybackState.NONE);
        }, "ima-ad-request").start();
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }
}
