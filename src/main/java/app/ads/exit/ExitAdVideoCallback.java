/*
 * Video lifecycle callback for the exit screen's native ad; when a video ends it runs only the
 * base class's default handling.
 */
package app.ads.exit;

import com.google.android.gms.ads.VideoController;

import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.Activities.ExitAdAppsActivity;

public class ExitAdVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public ExitAdVideoCallback(ExitAdAppsActivity activity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
