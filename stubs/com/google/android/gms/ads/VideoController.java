package com.google.android.gms.ads;

/** Stand-in for a native ad's video controller: no video plays here unless a test's subclass says so. */
public class VideoController {

    /** Whether the ad has video content. */
    public boolean hasVideoContent() {
        return false;
    }

    /** No video plays here, so the callbacks are never called. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** Told of video events; onVideoEnd() when the video ends. */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
