package app.listeners;

import n2.e_2;
import n2.g_2;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Ignores every request. The activity passed in is not kept.
 */
public class EditingResultCallback implements e_2 {
    @Override
    public void a(g_2 filterRequest) {
    }
    public EditingResultCallback(CPE_PhotoEditingActivity2 activity2){
    }
}
