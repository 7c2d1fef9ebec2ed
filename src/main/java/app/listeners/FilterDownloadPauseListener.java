/*
 * PauseListener for filter downloads; a pause causes no change through it.
 */
package app.listeners;

import download.PauseListener;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Its pause callback does nothing. The activity passed in is not kept.
 */
public class FilterDownloadPauseListener implements PauseListener {


    @Override
    public void onPause() {
    }

    public FilterDownloadPauseListener(CPE_PhotoEditingActivity2 activity){

    }
}
