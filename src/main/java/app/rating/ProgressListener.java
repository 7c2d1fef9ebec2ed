package app.rating;

import trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData.ResourceDownload;
import trending.photo.editor.CyborgPhotoEditor.R;

public class ProgressListener implements download.ProgressListener {
    public final ResourceDownload download;

    public ProgressListener(ResourceDownload download)
    {
        this.download = download;
    }


    @Override
    public void onProgress(download.DownloadProgress downloadResponse) {

        // Percent is b times 100 divided by c, truncated to int. For example, b=512 and c=2048
        // gives 25.
        download.prog_value.setText(download.getString(R.string.downloading, "Downloading..  ", (int) ((downloadResponse.downloadedBytes * 100) / downloadResponse.totalBytes), "%"));
    }
}
