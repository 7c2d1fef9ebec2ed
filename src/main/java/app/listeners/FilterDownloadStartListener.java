/*
 * StartListener for filter downloads with no work to do when a download begins.
 */
package app.listeners;

import download.StartListener;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Its start callback does nothing. The activity passed in is not kept.
 */
public class FilterDownloadStartListener implements StartListener {


    @Override
    public void onStart() {
    }

    public FilterDownloadStartListener(CPE_PhotoEditingActivity2 activity){

    }
}
