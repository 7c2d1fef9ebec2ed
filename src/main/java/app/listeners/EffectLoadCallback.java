package app.listeners;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.File;

import n2.a_2;
import n2.c_2;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

/**
 * Handles loading an effect image from file/fileName.
 */
public class EffectLoadCallback implements c_2 {

    public final CPE_PhotoEditingActivity2 activity;
    public final File file;
    public final String fileName;

    @Override
    public void a() {
        File internalDir = new File(file, fileName);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeFile yields null for a missing or unreadable file; applyEffects still runs.
        activity.leakBitmap = BitmapFactory.decodeFile(internalDir.getPath(), options);
       activity.applyEffects();
    }

    @Override
    public void b(a_2 result) {
        Toast.makeText(activity, "Error On Effect Loading!!", Toast.LENGTH_SHORT).show();
    }

    public EffectLoadCallback(CPE_PhotoEditingActivity2 activity2, File internalDir, String effectName){
        this.activity = activity2;
        this.file = internalDir;
        this.fileName = effectName;
    }
}
