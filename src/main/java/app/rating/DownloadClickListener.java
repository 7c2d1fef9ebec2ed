/*
 * Click handler that cancels the download whose id is down_id; any exception from the cancel call
 * is caught and ignored, so it never reaches the view.
 */
package app.rating;

import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData.ResourceDownload;

public class DownloadClickListener implements View.OnClickListener
{
    public final ResourceDownload download;

    public DownloadClickListener(ResourceDownload download)
    {
        this.download = download;
    }

    @Override
    public void onClick(View view) {
        try
        {
            downloader.DownloadRequest.cancel(this.download.down_id);
        }
        catch (Exception e)
        {
        }
    }
}
