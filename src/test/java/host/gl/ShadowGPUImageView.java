// Stands in for the GL device under Robolectric: GPUImageView's surface has no GL thread here, so asking it to
// render, pause or resume does nothing.
package host.gl;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Extending ShadowViewGroup keeps normal ViewGroup behaviour under Robolectric; only the three GL
 * calls below become empty.
 */
@Implements(value = GPUImageView.class, isInAndroidSdk = false)
public class ShadowGPUImageView extends ShadowViewGroup {

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onResume() {
    }
}
