/*
 * ProgressListener for filter downloads that drops every DownloadProgress it gets, so nothing
 * displays progress through it.
 */
package app.listeners;

import download.DownloadProgress;
import download.ProgressListener;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Ignores every progress report. The activity passed in is not kept.
 */
public class FilterDownloadProgressListener implements ProgressListener {

    @Override
    public void onProgress(DownloadProgress progress) {
    }

    public FilterDownloadProgressListener(CPE_PhotoEditingActivity2 activity){

    }
}
