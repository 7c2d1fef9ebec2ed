/*
 * Pause callback that ignores its ResourceDownload argument and does nothing when a download
 * pauses.
 */
package app.rating;

import trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData.ResourceDownload;

public class PauseListener implements download.PauseListener {

    public PauseListener(ResourceDownload download)
    {
    }

    @Override
    public void onPause() {

    }
}
