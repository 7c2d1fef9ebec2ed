/*
 * Glide listener that, once a bitmap has loaded, writes it to a fixed file through the editing
 * activity and then hides the sticker pack icon progress view. A failed load does nothing here,
 * and both callbacks return false, so Glide still hands the result or the error to its target as
 * usual.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

public class BitmapSaveRequestListener implements RequestListener<Bitmap> {
    public final CPE_PhotoEditingActivity2 activity;
    public final File file;

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        try {
            // An IOException is only printed, and the progress view below is hidden either way.
            activity.saveBitmapToFile(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
       activity.stickerPackIconProgress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    public BitmapSaveRequestListener(CPE_PhotoEditingActivity2 activity, File file){
        this.activity = activity;
        this.file = file;
    }

}
