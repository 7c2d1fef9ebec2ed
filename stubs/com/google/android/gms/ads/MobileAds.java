// Stand-in for the AdMob SDK's MobileAds, which is not served here. It does nothing.
package com.google.android.gms.ads;

public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
