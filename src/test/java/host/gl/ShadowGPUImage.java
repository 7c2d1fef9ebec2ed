// Stands in for the GL device under Robolectric, which has no OpenGL ES: GPUImage renders nothing here. The
// GPUImageView around its surface shows the picture it was given, unfiltered, as its foreground (a TextureView draws
// nothing without hardware), and the "filtered" picture is a copy of that picture. Filters are still built and set.
package host.gl;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.view.View;
import jp.co.cyberagent.android.gpuimage.GLTextureView;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * isInAndroidSdk = false lets Robolectric shadow GPUImage, a library class outside the Android
 * SDK, and keeps it from looking for GPUImage among the SDK classes.
 */
@Implements(value = GPUImage.class, isInAndroidSdk = false)
public class ShadowGPUImage {

    /**
     * Robolectric injects the GPUImage this shadow belongs to, and the reflector below uses it to
     * reach the library's own setImage.
     */
    @RealObject
    private GPUImage realGPUImage;
    /**
     * Holds the last surface passed to either setter and is null until one is called, in which
     * case setImage only stores the picture.
     */
    private View view;

    /** The surface is kept to find the view that shows the picture; no GL renderer or thread is attached. */
    @Implementation
    protected void setGLSurfaceView(GLSurfaceView surfaceView) {
        view = surfaceView;
    }

    @Implementation
    protected void setGLTextureView(GLTextureView textureView) {
        view = textureView;
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        // The @Direct reflector runs GPUImage's own setImage and bypasses this shadow, so the
        // library still keeps the bitmap; calling realGPUImage.setImage here would re-enter this
        // method.
        reflector(GPUImageReflector.class, realGPUImage).setImage(bitmap);
        // If the surface has no parent yet, no foreground is set and the picture is only stored.
        View shown = view == null ? null : (View) view.getParent(); // the GPUImageView around the surface
        if (shown != null) {
            shown.setForeground(new BitmapDrawable(shown.getResources(), bitmap));
        }
    }

    /** Also answers getBitmapWithFilterApplied() and getBitmapWithFilterApplied(Bitmap), which call this. */
    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        // Returns a new mutable ARGB_8888 bitmap of the same size (a 300x200 input gives 300x200),
        // so it stays usable after the input is recycled below.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (recycle) {
            bitmap.recycle();
        }
        return result;
    }

    @ForType(GPUImage.class)
    interface GPUImageReflector {
        @Direct
        void setImage(Bitmap bitmap);
    }
}
