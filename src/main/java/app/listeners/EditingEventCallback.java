package app.listeners;

import download.DownloadProgress;
import download.ProgressListener;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Ignores every request. The activity passed in is not kept.
 */
public class EditingEventCallback implements ProgressListener {

    @Override
    public void onProgress(DownloadProgress progress) {
    }

    public EditingEventCallback(CPE_PhotoEditingActivity2 activity){

    }
}
