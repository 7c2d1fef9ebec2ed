package app.listeners;

import download.StartListener;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Its ready callback does nothing. The activity passed in is not kept.
 */
public class ReadyCallbackListener implements StartListener {


    @Override
    public void onStart() {
    }

    public ReadyCallbackListener(CPE_PhotoEditingActivity2 activity){

    }
}
