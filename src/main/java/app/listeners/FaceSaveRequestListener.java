/*
 * Glide listener for the face screen that saves each loaded bitmap to a fixed file through the
 * activity, then hides the sticker pack icon progress view. Load failures are ignored here.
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

import trending.photo.editor.CyborgPhotoEditor.CPE_FaceActivity;

       public class FaceSaveRequestListener implements RequestListener<Bitmap> {
        public final CPE_FaceActivity activity;
        public final File file;

           @Override
           public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
               try {
                   // A failed save only prints the stack trace, so the progress view is hidden
                   // whether or not the file was written.
                   this.activity.saveBitmap(bitmap, this.file);
               } catch (IOException e) {
                   e.printStackTrace();
               }
               this.activity.stickerPackIconProgress.setVisibility(View.GONE);
               // False lets Glide go on and deliver the bitmap to its target as usual.
               return false;
           }

           @Override
           public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
               return false;
           }

           public FaceSaveRequestListener(CPE_FaceActivity activity, File file){
               this.activity = activity;
               this.file = file;

           }
       }
