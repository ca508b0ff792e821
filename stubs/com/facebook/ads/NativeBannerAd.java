package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook Audience Network native banner: no network. A load answers later on
 * the main looper: no fill, unless a test set nextFill, whose texts the loaded ad then carries.
 */
public class NativeBannerAd implements Ad {
    /**
     * Set only by a test: the next load of a NativeBannerAd succeeds with these texts: advertiser
     * name, social context, sponsored label and call to action (null when the ad has none).
     */
    public static String[] nextFill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener listener;
    private String[] texts;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String[] fill = nextFill;
        nextFill = null;
        handler.post(() -> {
            if (fill == null) {
                listener.onError(this, AdError.NO_FILL);
            } else {
                texts = fill;
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return texts[0];
    }

    public String getAdSocialContext() {
        return texts[1];
    }

    public String getSponsoredTranslation() {
        return texts[2];
    }

    public String getAdCallToAction() {
        return texts[3];
    }

    public boolean hasCallToAction() {
        return texts[3] != null;
    }

    /** Makes the clickable views report their clicks to the listener. */
    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
            registeredViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    /** Releases the ad: its views are unregistered and a pending load no longer answers. */
    public void destroy() {
        unregisterView();
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
