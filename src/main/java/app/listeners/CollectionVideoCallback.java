/*
 * Video lifecycle callback for the collection screen. The constructor ignores its argument, and
 * onVideoEnd only calls the base class.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;

import trending.photo.editor.CyborgPhotoEditor.CPE_MyCollection;

public class CollectionVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public CollectionVideoCallback(CPE_MyCollection collection) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
