/*
 * On a tap of a creation's wallpaper icon, asks for confirmation: Yes passes the file path to
 * SetWallpaperListener, and No dismisses.
 */
package app.gallery;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public class WallpaperClickListener implements View.OnClickListener {
    public final CreationsAdapter adapter;
    public final int position;

    public WallpaperClickListener(CreationsAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The path is read at tap time, so it reflects the list as it is now.
        String imagePath = adapter.paths.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage("Do You Wanna Set This Image As Wallpaper?");
        builder.setPositiveButton("Yes", new SetWallpaperListener(adapter, imagePath));
        builder.setNegativeButton("No", new DismissDialogListener(adapter));
        // show() throws BadTokenException when the context's window is no longer valid; a toast is
        // shown instead.
        try {
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            Toast.makeText(adapter.context, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
        }
    }
}
