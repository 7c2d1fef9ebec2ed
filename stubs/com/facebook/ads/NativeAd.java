// Stand-in for the Facebook Audience Network SDK's NativeAd, which is not served here. A load never fills:
// it reports AdError.NO_FILL to the listener on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    private NativeAdListener adListener;

    /**
     * placementId is ignored here, unlike the SDK.
     */
    public NativeAd(Context context, String placementId) {
    }

    public NativeLoadConfigBuilder buildLoadAdConfig() {
        return new NativeLoadConfigBuilder();
    }

    public void loadAd(NativeLoadConfig config) {
        this.adListener = config.adListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Empty here. The SDK frees the ad.
     */
    @Override
    public void destroy() {
    }

    public static class NativeLoadConfig {
        final NativeAdListener adListener;

        NativeLoadConfig(NativeAdListener adListener) {
            this.adListener = adListener;
        }
    }

    public static class NativeLoadConfigBuilder {
        private NativeAdListener adListener;

        public NativeLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.adListener = listener;
            return this;
        }

        public NativeLoadConfig build() {
            return new NativeLoadConfig(adListener);
        }
    }
}
