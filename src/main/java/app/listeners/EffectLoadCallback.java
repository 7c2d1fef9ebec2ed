/*
 * Download callback for an effect image: on success it decodes the downloaded file into the
 * activity's leakBitmap and then calls applyEffects; on failure it shows a toast, clears the
 * activity's busy flag and hides the loading bar.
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
 * Handles loading an effect image from folder/fileName.
 */
public class EffectLoadCallback implements DownloadListener {

    public final CPE_PhotoEditingActivity2 activity;
    public final File folder;
    public final String fileName;

    @Override
    public void onComplete() {
        File downloadedFile = new File(folder, fileName);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Default options decode at full size; decodeFile returns null when the file can't be
        // decoded, and that null is stored as is before applyEffects runs.
        activity.leakBitmap = BitmapFactory.decodeFile(downloadedFile.getPath(), options);
       activity.applyEffects();
    }

    @Override
    public void onError(DownloadError error) {
        Toast.makeText(activity, "Error On Effect Loading!!", Toast.LENGTH_SHORT).show();
        activity.busy = false;
        activity.loadingBar.setVisibility(View.INVISIBLE);
    }

    public EffectLoadCallback(CPE_PhotoEditingActivity2 activity, File folder, String effectName){
        this.activity = activity;
        this.folder = folder;
        this.fileName = effectName;
    }
}
