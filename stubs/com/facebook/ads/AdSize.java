// Stand-in for the Facebook Audience Network SDK's AdSize, which is not served here.
package com.facebook.ads;

public class AdSize {
    /**
     * In this stub it holds no dimensions, unlike the SDK's size, which carries a 50dp height.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
