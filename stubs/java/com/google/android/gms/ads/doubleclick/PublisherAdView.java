// Stand-in for PublisherAdView of the served play-services-ads 19.0.1: this is not the real SDK. Under Robolectric the
// real view cannot complete a request (its load pipeline throws inside the SDK, "#007 Could not call remote method", as
// the Google Play services modules it calls are absent) and never calls its listener back. No ad server is reachable
// here, so every load fails with a network error, reported later on the main thread as the SDK reports it.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public final class PublisherAdView extends FrameLayout {
    private AdListener adListener;
    private AdSize[] adSizes;
    private String adUnitId;

    public PublisherAdView(Context context) {
        super(context);
    }

    /**
     * Settable repeatedly here; the real view throws IllegalStateException on a second call.
     */
    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public final AdSize getAdSize() {
        return adSizes == null || adSizes.length == 0 ? null : adSizes[0];
    }

    public final void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unchecked here; the real view throws IllegalStateException unless ad size and ad unit ID are
     * set.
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
}
