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
 * a casts its first argument to Bitmap, saves it through StickerListAdapter.saveBitmap, and hides
 * loadProgress. b leaves loadProgress as it is.
 */
public class CreationSaveListener implements d_2 {
    public final StickerListAdapter adapter;
    public final File file;
    public final StickerListAdapter.StickerListHolder holder;

    public CreationSaveListener(
            StickerListAdapter adapter,
            File file,
            StickerListAdapter.StickerListHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override 
    public boolean a(Object obj, Object model, h_2 t, a_2 dataSource, boolean z) {
        Bitmap bitmap = (Bitmap) obj;
        try {
            // Save failures are only logged. loadProgress is still hidden.
            adapter.saveBitmap(bitmap, file);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        holder.loadProgress.setVisibility(View.GONE);
        return false;
    }

    @Override 
    public boolean b(t_2 obj, Object model, h_2 t, boolean z) {
        return false;
    }
}
