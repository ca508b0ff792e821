package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads request: carries nothing, as no ad is fetched here. */
public class AdRequest {

    /** Builds a request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
