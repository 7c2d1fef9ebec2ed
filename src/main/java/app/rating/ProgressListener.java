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
    public void onProgress(download.DownloadProgress progress) {

        // Percent is downloadedBytes times 100 divided by totalBytes, truncated to int.
        // For example, 512 of 2048 bytes gives 25.
        download.prog_value.setText(download.getString(R.string.downloading, "Downloading..  ", (int) ((progress.downloadedBytes * 100) / progress.totalBytes), "%"));
    }
}
