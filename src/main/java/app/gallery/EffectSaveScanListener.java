/*
 * Media scanner completion callback with an empty body, so passing it only fills the scan call's
 * listener parameter. No path or Uri is kept.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan-completion callback for saved effect thumbnails. The result is ignored, so one shared
 * INSTANCE serves every call.
 */
public final class EffectSaveScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final EffectSaveScanListener INSTANCE = new EffectSaveScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
