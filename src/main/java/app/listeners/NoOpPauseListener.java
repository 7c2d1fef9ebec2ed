package app.listeners;

import n2.PauseCallback;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Pause callback with an empty body; the activity argument is not kept.
 */
public class NoOpPauseListener implements PauseCallback {
    public NoOpPauseListener(CPE_PhotoEditingActivity2 activity) {
    }

    @Override
    public void onPause() {
    }
}
