/*
 * Static fields shared by any code that touches them: an active flag, a tool mode, an image URI, a
 * path, a bitmap and a list of selected images. Being static, the values last across screens until
 * something overwrites them.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

public class EditorState {
    public static boolean isActive = false;

    public static int toolMode = 1;

    public static Uri imageUri = null;
    public static String imagePath = null;
    public static Bitmap currentBitmap = null;

    public static ArrayList<String> selectedImages = new ArrayList<>();
}
