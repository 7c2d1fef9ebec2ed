package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.IOException;

import h2.d_2;
import i2.h_2;
import o1.a_2;
import r1.t_2;
import trending.photo.editor.CyborgPhotoEditor.CPE_FaceActivity;

       /**
        * Saves the loaded bitmap to the given file for the face screen. Both callbacks return
        * false.
        */
       public class FaceSaveRequestListener implements d_2 {
        public final CPE_FaceActivity activity;
        public final File file;

           @Override
           public boolean a(Object bitmap, Object obj, h_2 target, a_2 dataSource, boolean z) {
               // A failed write is only logged; the loading view is hidden either way, so the user
               // isn't left waiting.
               try {
                   this.activity.saveBitmapToFile((Bitmap) bitmap, this.file);
               } catch (IOException e) {
                   e.printStackTrace();
               }
               this.activity.loadingView.setVisibility(View.GONE);
               return false;
           }

           @Override
           public boolean b(t_2 loadedResource, Object obj, h_2 target, boolean z) {
               return false;
           }

           public FaceSaveRequestListener(CPE_FaceActivity activity, File file){
               this.activity = activity;
               this.file = file;

           }
       }
