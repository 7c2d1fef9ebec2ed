/*
 * Download callback for a filter image: on success the downloaded file is decoded into the
 * activity's filterBitmap before applyEffects runs; on failure a toast is shown, the busy flag is
 * cleared and the loading bar is hidden.
 */
package app.listeners;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import download.DownloadError;
import download.DownloadListener;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Handles the result of a filter download into folder/fileName.
 */
public class FilterDownloadCallback implements DownloadListener {
    public final CPE_PhotoEditingActivity2 activity;
    public final File folder;
    public final String fileName;

    @Override
    public void onComplete() {
        File downloadedFile = new File(folder, fileName);
        BitmapFactory.Options options = new BitmapFactory.Options();
      // With default options the image is decoded at full size; an undecodable file gives null,
      // which is stored unchanged.
      activity.filterBitmap = BitmapFactory.decodeFile(downloadedFile.getPath(), options);
       activity.applyEffects();
    }

    @Override
    public void onError(DownloadError error) {
        Toast.makeText(activity, "Download Filter Error!!", Toast.LENGTH_SHORT).show();
        activity.busy = false;
        activity.loadingBar.setVisibility(View.INVISIBLE);

    }

    public FilterDownloadCallback(CPE_PhotoEditingActivity2 activity, File folder, String filterName){
        this.activity = activity;
        this.folder = folder;
        this.fileName = filterName;
    }
}
