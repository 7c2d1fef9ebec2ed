package app.rating;

import trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData.ResourceDownload;
import trending.photo.editor.CyborgPhotoEditor.R;

public class ProgressListener implements n2.e_2 {
    public final ResourceDownload download;

    public ProgressListener(ResourceDownload download)
    {
        this.download = download;
    }


    @Override
    public void a(n2.g_2 downloadResponse) {

        // Percent is b times 100 divided by c, truncated to int. For example, b=512 and c=2048
        // gives 25.
        download.progressText.setText(download.getString(R.string.downloading, "Downloading..  ", (int) ((downloadResponse.b * 100) / downloadResponse.c), "%"));
    }
}
