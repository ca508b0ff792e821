package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Stand-in for the Google Mobile Ads native ad base: here only its image type. */
public abstract class NativeAd {

    /** One image of an ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
