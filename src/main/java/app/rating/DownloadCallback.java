/*
 * Completion and error callback for a ResourceDownload. On success it unpacks the selected font
 * archive into that font's folder. In both cases it closes the progress dialog if it is showing
 * and notifies the adapter so the list redraws.
 */
package app.rating;

import android.widget.Toast;

import java.io.File;

import trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData.ResourceDownload;
import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule.TextActivity;

public class DownloadCallback implements download.DownloadListener {

    public final ResourceDownload download;

    public DownloadCallback(ResourceDownload download) {
        this.download = download;
    }

    @Override
    public void onComplete() {

        try {
            // The archive path is fontdir/<name>/.zip and the target folder is fontdir/<name>,
            // both named after the font at sel_index in TextActivity.fontList.
            File file = new File(download.fontdir, TextActivity.fontList.get(download.sel_index).name + "/" + ".zip");
            File dir = new File(download.fontdir, TextActivity.fontList.get(download.sel_index).name);
            ResourceDownload.unpackFont(download, file, dir);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(download, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();

        }
        // Runs whether or not unpacking succeeded, so a failed unpack still closes the dialog.
        if (download.dialog.isShowing()) {
            try {
                download.dialog.cancel();
            } catch (Exception e) {
                download.dialog.dismiss();
            }
        }

        download.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(download.DownloadError error) {

        Toast.makeText(download, "Downloading Failed!!", Toast.LENGTH_SHORT).show();

        if (download.dialog.isShowing())
            try {
                download.dialog.cancel();
            } catch (Exception e) {
                download.dialog.dismiss();
            }
        download.adapter.notifyDataSetChanged();
    }
}
