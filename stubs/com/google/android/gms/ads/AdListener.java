package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener; each callback does nothing. */
public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The user left the app through the ad. */
    public void onAdLeftApplication() {
    }

    /** The ad loaded. */
    public void onAdLoaded() {
    }

    /** The ad opened. */
    public void onAdOpened() {
    }

    /** The load failed with the given error code (3: no fill). */
    public void onAdFailedToLoad(int errorCode) {
    }
}
