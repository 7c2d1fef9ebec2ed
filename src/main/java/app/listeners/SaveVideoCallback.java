/*
 * Video lifecycle callback for the save screen. The constructor ignores its argument, and
 * onVideoEnd only calls the base class.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;

import trending.photo.editor.CyborgPhotoEditor.CPE_SaveActivity;

public class SaveVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public SaveVideoCallback(CPE_SaveActivity activity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
