// Stands in for the GL device under Robolectric: the device reports OpenGL ES 2.0 (as GPUImage requires) unless a
// test sets its own device configuration.
package host.gl;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowGlesActivityManager extends ShadowActivityManager {

    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        // Starts from the configuration ShadowActivityManager reports, so a version a test has set
        // is returned unchanged.
        ConfigurationInfo info = super.getDeviceConfigurationInfo();
        // Zero means no test set a version; 0x20000 holds major 2 in the high 16 bits and minor 0
        // in the low bits.
        if (info.reqGlEsVersion == 0) {
            info.reqGlEsVersion = 0x20000;
        }
        return info;
    }
}
