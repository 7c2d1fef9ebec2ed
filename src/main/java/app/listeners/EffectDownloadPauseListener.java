/*
 * No-op PauseListener for effect downloads; a pause changes no screen state through it.
 */
package app.listeners;

import download.PauseListener;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Pause callback with an empty body; the activity argument is not kept.
 */
public class EffectDownloadPauseListener implements PauseListener {
    public EffectDownloadPauseListener(CPE_PhotoEditingActivity2 activity) {
    }

    @Override
    public void onPause() {
    }
}
