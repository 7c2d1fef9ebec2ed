package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;

import model.PhotoItem;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

public final class EditorMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * One shared instance serves every scan; the listener keeps no per-scan state.
     */
    public static final EditorMediaScanListener INSTANCE = new EditorMediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        ArrayList<PhotoItem> arrayList = CPE_PhotoEditingActivity2.stickerPacks;
    }
}
