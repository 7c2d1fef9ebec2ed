package app.listeners;

import n2.d_2;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Its pause callback does nothing. The activity passed in is not kept.
 */
public class PauseCallbackListener implements d_2 {


    @Override
    public void onPause() {
    }

    public PauseCallbackListener(CPE_PhotoEditingActivity2 activity2){

    }
}
