package app.listeners;

import n2.b_2;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Its start callback does nothing. The activity passed in is not kept.
 */
public class EditingStartCallback implements b_2 {
    @Override
    public void a() {
    }
    public EditingStartCallback(CPE_PhotoEditingActivity2 activity2){
    }
}
