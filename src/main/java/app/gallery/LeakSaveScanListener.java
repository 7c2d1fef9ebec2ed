/*
 * Scan-completion callback passed to MediaScannerConnection.scanFile by LeakAdapter.saveBitmap; it
 * ignores the result, so one shared instance serves every save.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class LeakSaveScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final LeakSaveScanListener INSTANCE = new LeakSaveScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
