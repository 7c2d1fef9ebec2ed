/*
 * On the dialog's Yes button, offers the image to other apps, such as a wallpaper setter, with
 * ACTION_ATTACH_DATA through a FileProvider content URI; a toast is shown instead when no app can
 * handle the intent.
 */
package app.gallery;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class SetWallpaperListener implements DialogInterface.OnClickListener {
    public final CreationsAdapter adapter;
    public final String imagePath;

    public SetWallpaperListener(CreationsAdapter adapter,String imagePath) {
        this.adapter = adapter;
        this.imagePath = imagePath;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_ATTACH_DATA);
            File imageFile = new File(imagePath);
    
            // Without the read grant the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    
            // The authority must match a FileProvider declared as the package name plus .provider
            // whose paths cover the file, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", imageFile);
            String extension = MimeTypeMap.getFileExtensionFromUrl(imagePath);
            // E.g. a .jpg path gives image/jpeg; with no known extension the type stays null.
            String mimeType = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
            intent.setDataAndType(uri, mimeType);
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "Exception generated", Toast.LENGTH_SHORT).show();
        }
    }
}
