// Stand-in for the AdMob SDK's VideoOptions, which is not served here. It carries nothing.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
