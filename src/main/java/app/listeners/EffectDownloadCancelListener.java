/*
 * No-op CancelListener for effect downloads, passed where the download API expects a cancel
 * callback.
 */
package app.listeners;

import download.CancelListener;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Its cancel callback does nothing. The activity passed in is not kept.
 */
public class EffectDownloadCancelListener implements CancelListener {
    @Override
    public void onCancel() {
    }
    public EffectDownloadCancelListener(CPE_PhotoEditingActivity2 activity){
    }
}
