/*
 * Ad video callbacks whose only override, onVideoEnd, just calls the superclass, so this class
 * adds no behaviour of its own.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }

    public VideoLifecycleListener(CPE_MainActivity activity){

    }
}
