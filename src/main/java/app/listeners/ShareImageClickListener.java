/*
 * Click handler that shares a banner image with a promotional text. It decodes the banner
 * resource, writes it once to a file in the app's folder on external storage, then opens a chooser
 * with an ACTION_SEND intent carrying the text and a URI to that file. Any failure in the file
 * steps shows a toast and ends the click without sharing.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;
import trending.photo.editor.CyborgPhotoEditor.R;

public final class ShareImageClickListener implements View.OnClickListener {
    public final CPE_MainActivity activity;

    @Override
    public final void onClick(View view) {
        CPE_MainActivity activity = this.activity;

        // Decoded on every click, even when the saved file already exists and the bitmap is not
        // needed.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.banner);
        try {
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getResources().getString(R.string.app_name) + "/Share");
            // mkdirs also makes the app-name folder when it is missing.
            folder.mkdirs();
            // The leading slash in the child name still resolves inside folder, giving
            // Share/SharingBanner.png under the app-name folder.
            File shareImageFile = new File(folder, "/SharingBanner.png");
            // An existing file is reused as is, so the banner is written only when the file is
            // missing.
            if (!shareImageFile.exists()) {
                shareImageFile.createNewFile();
                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(shareImageFile);
                    // Written as WEBP at quality 80. A failed write leaves no file behind, so the
                    // next share writes it again.
                    if (!bitmap.compress(Bitmap.CompressFormat.WEBP, 80, fos)) {
                        fos.close();
                        shareImageFile.delete();
                        Toast.makeText(activity, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (FileNotFoundException e) {
                    Toast.makeText(activity, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, "Hey.. I'm Having a Grate Photo Editing App For Your Awesome Personality \n Check Out *" + activity.getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
            // From API 23 the file goes out as a FileProvider content URI under the package's
            // .provider authority; older versions pass a plain file URI.
            share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", shareImageFile) : Uri.fromFile(shareImageFile));
            // The chooser is shown on every share, even when the user has set a default app for
            // this kind of intent.
            activity.startActivity(Intent.createChooser(share, "Share Image using"));
        } catch (FileNotFoundException e) {
            Toast.makeText(activity, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
        }
    }

    public ShareImageClickListener(CPE_MainActivity activity) {
        this.activity = activity;
    }
}
