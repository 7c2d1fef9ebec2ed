/*
 * Glide request listener tied to one sticker row. It holds the adapter that writes the file, the
 * target file and the row holder whose progress view it hides.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * onResourceReady saves the bitmap through StickerListAdapter.saveBitmap, and hides
 * loadProgress. onLoadFailed leaves loadProgress as it is.
 */
public class StickerIconSaveListener implements RequestListener<Bitmap> {
    /**
     * The holder captured when the request started; its progress view is the one hidden on
     * success.
     */
    public final StickerListAdapter adapter;
    public final File file;
    public final StickerListAdapter.StickerListHolder holder;

    public StickerIconSaveListener(
            StickerListAdapter adapter,
            File file,
            StickerListAdapter.StickerListHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override 
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        try {
            // Save failures are only logged. loadProgress is still hidden.
            adapter.saveBitmap(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.loadProgress.setVisibility(View.GONE);
        // Returning false lets Glide go on to deliver the bitmap to its target as usual.
        return false;
    }

    @Override 
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // False lets Glide run its normal failure handling for the target.
        return false;
    }
}
