/*
 * Click handler that asks a camera app to take a photo and store it in a new file made by the
 * chooser activity. The file is passed as a FileProvider content URI, and the capture is started
 * for a result with request code 222, so the outcome comes back to that activity's
 * onActivityResult.
 */
package app.listeners;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import trending.photo.editor.CyborgPhotoEditor.ChooseImageActivity;

public final class CameraCaptureListener implements View.OnClickListener {
    public final ChooseImageActivity activity;

    @Override
    public final void onClick(View view) {
        ChooseImageActivity activity = this.activity;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        // With no app able to handle the capture intent, the click does nothing and shows no
        // message.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile;
            try {
                photoFile = activity.createImageFile();
            } catch (IOException e) {
                Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The authority must match the FileProvider declared for the package, otherwise
                // getUriForFile throws and the catch below shows the toast.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile));
                activity.startActivityForResult(intent, 222);
            } catch (Exception e) {
                Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public CameraCaptureListener(final ChooseImageActivity activity) {
        this.activity = activity;
    }
}
