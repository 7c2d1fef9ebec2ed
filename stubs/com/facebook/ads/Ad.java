// Stand-in for the Facebook Audience Network SDK's Ad type, which is not served here.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
