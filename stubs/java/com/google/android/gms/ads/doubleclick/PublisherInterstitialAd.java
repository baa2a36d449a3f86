// Stand-in for PublisherInterstitialAd of the served play-services-ads 19.0.1: this is not the real SDK. Under
// Robolectric the real one cannot complete a request (its load pipeline throws inside the SDK, "#007 Could not call
// remote method") and never calls its listener back. No ad server is reachable here, so every load fails with a
// network error, reported later on the main thread as the SDK reports it; nothing is ever loaded or shown.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class PublisherInterstitialAd {
    private AdListener adListener;
    private String adUnitId;

    public PublisherInterstitialAd(Context context) {
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unchecked here; the real one throws IllegalStateException if no ad unit ID was set.
     */
    public final void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public final boolean isLoaded() {
        return false;
    }

    public final void show() {
    }
}
