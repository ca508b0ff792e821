package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads video options: no video plays here. */
public class VideoOptions {

    /** Builds the options. */
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
