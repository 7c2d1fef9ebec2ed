package app.listeners;

import n2.b_2;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Callback that does nothing. The activity passed in is not kept.
 */
public class EditingNoOpListener implements b_2 {


    @Override
    public void a() {}

    public EditingNoOpListener(CPE_PhotoEditingActivity2 activity2){

    }
}
