/*
 * StartListener for effect downloads with nothing to do when the download begins.
 */
package app.listeners;

import download.StartListener;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Start callback with an empty body; the activity argument is not kept.
 */
public class EffectDownloadStartListener implements StartListener {
    public EffectDownloadStartListener(CPE_PhotoEditingActivity2 activity) {
    }

    @Override
    public void onStart() {
    }
}
