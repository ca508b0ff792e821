package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener, under the SDK's obfuscated names; each does nothing. */
public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    /** The user left the app through the ad. */
    public void c() {
    }

    /** The ad loaded. */
    public void d() {
    }

    /** The ad opened. */
    public void e() {
    }

    /** The load failed with the given error code (3: no fill). */
    public void onAdFailedToLoad(int errorCode) {
    }
}
