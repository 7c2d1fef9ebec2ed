/*
 * Glide callback for a leak thumbnail download: success saves the bitmap through
 * LeakAdapter.saveBitmap and hides the row's spinner, while failure only hides it, so no file
 * exists and a later bind downloads again.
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
 * Attached only to thumbnail requests for positions above 44 that have no cached file. onResourceReady writes
 * the bitmap into the .leaks cache.
 */
public class LeakSaveListener implements RequestListener<Bitmap> {
    public final LeakAdapter leaksAdapter;
    public final File file;
    public final int position;
    /**
     * The holder captured at bind time, used only to hide its progress bar.
     */
    public final LeakAdapter.LeakViewHolder holder;


    public LeakSaveListener(
            LeakAdapter leaksAdapter,
            File file,
            int position,
            LeakAdapter.LeakViewHolder holder
    ) {
        this.leaksAdapter = leaksAdapter;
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
        // A failed save is only logged; the spinner is still hidden and the bitmap still shown.
        try {
            LeakAdapter.saveBitmap(leaksAdapter,bitmap, file, position);
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on to put the bitmap into the target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e,
                              Object model,
                              Target<Bitmap> target,
                              boolean isFirstResource) {
        // onLoadFailed hides the progress bar without writing a file.
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets the target show the error1 fallback set on the request.
        return false;
    }
}
