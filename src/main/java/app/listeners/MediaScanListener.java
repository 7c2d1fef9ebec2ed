package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import trending.photo.editor.CyborgPhotoEditor.CPE_FaceActivity;

/**
 * Holds no state, so one shared instance serves every scan.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        int mode = CPE_FaceActivity.mode;
    }
}
