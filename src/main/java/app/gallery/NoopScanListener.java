/*
 * Media-scan completion callback that does nothing with the path or URI, exposed as one shared
 * instance.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NoopScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final NoopScanListener INSTANCE = new NoopScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
