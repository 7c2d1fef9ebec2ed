package app.listeners;

import n2.CompleteHandler;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Completion handler with an empty body; the activity argument is not kept.
 */
public class EmptyDialogCallback implements CompleteHandler {
    public EmptyDialogCallback(CPE_PhotoEditingActivity2 activity) {
    }

    @Override
    public void onComplete() {
    }
}
