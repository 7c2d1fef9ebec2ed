/*
 * Video lifecycle callback for the main activity. The constructor ignores its argument, and
 * onVideoEnd only calls the base class.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    public VideoEndCallback(CPE_MainActivity activity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
