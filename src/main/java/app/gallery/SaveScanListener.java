package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan-completion callback for saved effect thumbnails. The result is ignored, so one shared
 * INSTANCE serves every call.
 */
public final class SaveScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final SaveScanListener INSTANCE = new SaveScanListener();

    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }
}
