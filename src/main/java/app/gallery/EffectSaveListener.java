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
 * Attached only to thumbnail requests for positions above 32 that have no cached file yet. onResourceReady
 * writes the bitmap to file.
 */
public class EffectSaveListener implements RequestListener<Bitmap> {

    public final EffectsAdapter effectsAdapter;
    public final File file;
    public final int position;
    public final EffectsAdapter.EffectViewHolder holder;

    public EffectSaveListener(
            EffectsAdapter effectsAdapter,
            File file,
            int position,
            EffectsAdapter.EffectViewHolder holder
    ) {
        this.effectsAdapter = effectsAdapter;
        this.file = file;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap,
                             Object model,
                             Target<Bitmap> target,
                             DataSource dataSource,
                             boolean isFirstResource) {
        try {
            // A failed save is only logged. The progress bar is still hidden and false is still
            // returned.
            effectsAdapter.saveBitmap(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e,
                              Object model,
                              Target<Bitmap> target,
                              boolean isFirstResource) {
        // onLoadFailed hides the progress bar without writing anything, so the next bind takes the download
        // path again.
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
