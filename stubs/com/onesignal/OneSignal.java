// Stand-in for the OneSignal push-notification SDK, which is not served here. It sends nothing.
package com.onesignal;

public class OneSignal {
    /**
     * Ignores the flag, whereas OneSignal's own call turns the device's push subscription on or
     * off.
     */
    public static void setSubscription(boolean enable) {
    }
}
