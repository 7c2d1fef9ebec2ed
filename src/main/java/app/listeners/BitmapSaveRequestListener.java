package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.IOException;

import h2.d_2;
import i2.h_2;
import o1.a_2;
import r1.t_2;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Saves the loaded bitmap to the given file. Both callbacks return false.
 */
public class BitmapSaveRequestListener implements d_2 {
    public final CPE_PhotoEditingActivity2 activity2;
    public final File file;

    @Override
    public boolean a(Object bitmap, Object obj, h_2 target, a_2 dataSource, boolean z) {
        // A failed write is only logged; the loading view is hidden either way.
        try {
            activity2.saveBitmapToFile((Bitmap) bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
       activity2.loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(t_2 loadedResource, Object obj, h_2 target, boolean z) {
        return false;
    }

    public BitmapSaveRequestListener(CPE_PhotoEditingActivity2 activity2, File file){
        this.activity2 = activity2;
        this.file = file;
    }

}
