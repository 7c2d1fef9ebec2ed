// Stand-in for the AdMob SDK's VideoController, which is not served here. It has no video.
package com.google.android.gms.ads;

public class VideoController {
    /**
     * The callbacks are dropped, so onVideoEnd never runs, unlike in the SDK.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
