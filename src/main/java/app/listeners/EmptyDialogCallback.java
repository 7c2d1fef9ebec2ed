package app.listeners;

import download.StartListener;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Completion handler with an empty body; the activity argument is not kept.
 */
public class EmptyDialogCallback implements StartListener {
    public EmptyDialogCallback(CPE_PhotoEditingActivity2 activity) {
    }

    @Override
    public void onStart() {
    }
}
