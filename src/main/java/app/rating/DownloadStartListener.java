/*
 * Fills the download.StartListener slot where nothing needs to happen when a resource download
 * begins.
 */
package app.rating;

import trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData.ResourceDownload;

public class DownloadStartListener implements download.StartListener {

    /**
     * The download argument is ignored, and starting does nothing.
     */
    public DownloadStartListener(ResourceDownload download)
    {
    }

    @Override
    public void onStart() {

    }
}
