package app.rating;

import trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData.ResourceDownload;

public class PauseListener implements n2.d_2 {

    /**
     * The download argument is ignored, and pausing does nothing.
     */
    public PauseListener(ResourceDownload download)
    {
    }

    @Override
    public void onPause() {

    }
}
