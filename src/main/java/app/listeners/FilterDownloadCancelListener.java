/*
 * No-op CancelListener for filter downloads, filling the download API's cancel callback slot.
 */
package app.listeners;

import download.CancelListener;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Callback that does nothing. The activity passed in is not kept.
 */
public class FilterDownloadCancelListener implements CancelListener {


    @Override
    public void onCancel() {}

    public FilterDownloadCancelListener(CPE_PhotoEditingActivity2 activity){

    }
}
