/*
 * Video lifecycle callback for the saved-status screen's native ad; at video end it only defers to
 * the base class's default behavior.
 */
package app.ads.savedstatus;

import com.google.android.gms.ads.VideoController;

import trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver.SavedStatusActivity;

public class SavedStatusVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public SavedStatusVideoCallback(SavedStatusActivity activity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
