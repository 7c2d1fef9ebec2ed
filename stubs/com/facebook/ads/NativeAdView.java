// Stand-in for the Facebook Audience Network SDK's NativeAdView, which is not served here. render gives a
// plain empty view (the stand-in NativeAd never loads, so it is not reached in practice).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}
