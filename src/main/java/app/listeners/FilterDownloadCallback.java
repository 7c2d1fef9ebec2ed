package app.listeners;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import download.DownloadError;
import download.DownloadListener;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Handles the result of a filter download into file/fileName.
 */
public class FilterDownloadCallback implements DownloadListener {
    public final CPE_PhotoEditingActivity2 activity;
    public final File file;
    public final String fileName;

    @Override
    public void onComplete() {
        File internalDir = new File(file, fileName);
        BitmapFactory.Options options = new BitmapFactory.Options();
      // decodeFile yields null for a missing or unreadable file; applyEffects still runs.
      activity.filterBitmap = BitmapFactory.decodeFile(internalDir.getPath(), options);
       activity.applyEffects();
    }

    @Override
    public void onError(DownloadError error) {
        Toast.makeText(activity, "Download Filter Error!!", Toast.LENGTH_SHORT).show();
        activity.busy = false;
        activity.loadingBar.setVisibility(View.INVISIBLE);

    }

    public FilterDownloadCallback(CPE_PhotoEditingActivity2 activity, File internalDir, String filterName){
        this.activity = activity;
        this.file = internalDir;
        this.fileName = filterName;
    }
}
