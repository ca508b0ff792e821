package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Facebook Audience Network interstitial: no network and nothing displayed. A load
 * answers later on the main looper: no fill, unless a test set nextFillDelayMillis.
 */
public class InterstitialAd implements Ad {
    /** Set only by a test: the next load of an InterstitialAd succeeds after this many ms. */
    public static Long nextFillDelayMillis;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final Long delay = nextFillDelayMillis;
        nextFillDelayMillis = null;
        if (delay == null) {
            handler.post(() -> listener.onError(this, AdError.NO_FILL));
        } else {
            handler.postDelayed(() -> {
                loaded = true;
                listener.onAdLoaded(this);
            }, delay);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad: it is logged, displayed and, as nothing is displayed here, dismissed. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("InterstitialAd", "shown " + placementId);
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }

    /** Releases the ad: a pending load no longer answers. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}
