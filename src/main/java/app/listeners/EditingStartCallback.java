package app.listeners;

import download.CancelListener;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Its start callback does nothing. The activity passed in is not kept.
 */
public class EditingStartCallback implements CancelListener {
    @Override
    public void onCancel() {
    }
    public EditingStartCallback(CPE_PhotoEditingActivity2 activity){
    }
}
