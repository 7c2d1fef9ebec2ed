/*
 * Download cancel callback that closes the ResourceDownload's progress dialog if it is showing,
 * and falls back to dismiss when cancel throws.
 */
package app.rating;

import trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData.ResourceDownload;

public class DismissListener implements download.CancelListener {
    public final ResourceDownload download;

    public DismissListener(ResourceDownload download)
    {
        this.download = download;
    }

    @Override
    public void onCancel() {
        if (download.dialog.isShowing())
            try {
                download.dialog.cancel();
            } catch (Exception e) {
                download.dialog.dismiss();
            }
    }
}
