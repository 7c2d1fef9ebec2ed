/*
 * Media scanner completion callback with an empty body. The reported path and Uri are discarded,
 * so it only fills a scan call's listener argument.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EditorMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * One shared instance serves every scan; the listener keeps no per-scan state.
     */
    public static final EditorMediaScanListener INSTANCE = new EditorMediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
