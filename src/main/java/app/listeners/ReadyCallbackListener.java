package app.listeners;

import n2.f_2;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Its ready callback does nothing. The activity passed in is not kept.
 */
public class ReadyCallbackListener implements f_2 {


    @Override
    public void a() {
    }

    public ReadyCallbackListener(CPE_PhotoEditingActivity2 activity2){

    }
}
