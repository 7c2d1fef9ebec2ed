/*
 * Gets a source image from the camera or from a gallery picker, decodes it into the shared
 * EditorState, then opens the crop screen and closes itself. Both routes end in onActivityResult
 * and are told apart by request code. The camera route needs currentPhotoPath to have been set
 * through createImageFile before the capture started. The gallery route reads the Uri from the
 * result intent. A missing result or a failed decode keeps the user on this screen and shows a
 * toast.
 */
package trending.photo.editor.CyborgPhotoEditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.listeners.CameraCaptureListener;
import app.listeners.EditorState;

import app.util.AppUtils;

import base.BaseActivity;

/**
 * First step of tool modes 1-4: the user takes a photo or picks one from the gallery. The image is
 * decoded into EditorState.currentBitmap and handed to the crop screen, which opens the editor
 * for EditorState.toolMode.
 */
public class ChooseImageActivity extends BaseActivity {

    /**
     * File the camera writes into; set by createImageFile and read back for request 222.
     */
    public String currentPhotoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_image);

        // The listener is given this activity, so the capture result comes back to this activity's
        // onActivityResult.
        findViewById(R.id.camera).setOnClickListener(new CameraCaptureListener(this));
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // ACTION_PICK is preferred; GET_CONTENT answers under the same request code.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, 120);
                } else {
                    Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    getContentIntent.setType("image/*");
                    startActivityForResult(getContentIntent, 120);
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Creates an empty JPEG file in the app's external pictures folder for the camera to fill.
     */
    public File createImageFile() throws IOException {
        // Locale.US keeps the timestamp in ASCII digits whatever the device language.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique number between prefix and suffix, so two captures in the
        // same second still get distinct names; the file is created empty.
        File image = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        // Kept in a field because onActivityResult rebuilds the camera image's Uri from it.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves EditorState untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = null;
        // 222 is the camera (CameraCaptureListener), 120 the gallery picker.
        if (requestCode == 222 && currentPhotoPath != null) {
            uri = Uri.fromFile(new File(currentPhotoPath));
        } else if (requestCode == 120 && data != null) {
            uri = data.getData();
        }
        if (uri == null) {
            Toast.makeText(this, "Failed To Load Image!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored before decoding, so the Uri is kept even when the decode then fails.
        EditorState.imageUri = uri;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        try {
            // The screen's pixel width and height go to the decoder as the target size.
            EditorState.currentBitmap = AppUtils.decodeBitmap(this, uri, metrics.widthPixels, metrics.heightPixels);
        } catch (IOException e) {
            e.printStackTrace();
            // Cleared so that a bitmap from an earlier pick is never carried on to the crop
            // screen.
            EditorState.currentBitmap = null;
        }
        if (EditorState.currentBitmap == null) {
            Toast.makeText(this, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // isActive false makes the crop screen open the editor of the kept toolMode.
        EditorState.isActive = false;
        startActivity(new Intent(this, CPE_CropImageActivitySqurePic.class));
        // finish drops this screen from the back stack, so going back from the crop screen skips
        // it.
        finish();
    }
}
