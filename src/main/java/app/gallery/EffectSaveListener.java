package app.gallery;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.IOException;

import h2.d_2;
import i2.h_2;
import o1.a_2;
import r1.t_2;

/**
 * Attached only to thumbnail requests for positions above 32 that have no cached file yet. a casts
 * its first argument to Bitmap and writes it to file.
 */
public class EffectSaveListener implements d_2 {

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
    public boolean a(Object bitmap,
                             Object list,
                             h_2 t,
                             a_2 dataSource,
                             boolean z) {
        try {
            // A failed save is only logged. The progress bar is still hidden and false is still
            // returned.
            effectsAdapter.saveBitmap((Bitmap) bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(t_2 model,
                              Object target,
                              h_2 isFirstResource,
                              boolean p4) {
        // b hides the progress bar without writing anything, so the next bind takes the download
        // path again.
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
