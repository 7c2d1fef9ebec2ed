package app.rating;

import trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData.ResourceDownload;

public class CompleteListener implements download.StartListener {

    /**
     * The download argument is ignored, and completion does nothing.
     */
    public CompleteListener(ResourceDownload download)
    {
    }

    @Override
    public void onStart() {

    }
}
