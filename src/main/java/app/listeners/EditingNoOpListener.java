package app.listeners;

import download.CancelListener;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Callback that does nothing. The activity passed in is not kept.
 */
public class EditingNoOpListener implements CancelListener {


    @Override
    public void onCancel() {}

    public EditingNoOpListener(CPE_PhotoEditingActivity2 activity){

    }
}
