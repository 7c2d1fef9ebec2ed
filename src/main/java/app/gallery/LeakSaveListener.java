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
 * Attached only to thumbnail requests for positions above 44 that have no cached file. a writes
 * the bitmap into the .leaks cache.
 */
public class LeakSaveListener implements d_2 {
    public final LeakAdapter leaksAdapter;
    public final File file;
    public final int position;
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
    public boolean a(Object bitmap,
                             Object list,
                             h_2 t,
                             a_2 dataSource,
                             boolean z) {
        try {
            // A failed save is only logged. The progress bar is hidden either way.
            LeakAdapter.saveBitmap(leaksAdapter,(Bitmap) bitmap, file, position);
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
        // b hides the progress bar without writing a file.
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
