/*
 * Start button handler on the splash screen: when the needed permissions are present it opens
 * CPE_MainActivity and finishes the splash, otherwise it asks the activity to show its permission
 * dialog.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;
import trending.photo.editor.CyborgPhotoEditor.CPE_SplashScreen;

public final class SplashStartListener implements View.OnClickListener {
    public final CPE_SplashScreen activity;

    @Override
    public final void onClick(View view) {
        CPE_SplashScreen activity = this.activity;
        // From API 23 on, all three permissions must be granted; if any one is missing, the
        // dialog is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                // Made unclickable first, so a second tap before the splash closes cannot launch
                // the main screen twice.
                activity.startButton.setClickable(false);
                Intent intent = new Intent(activity, CPE_MainActivity.class);
                activity.startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the main screen
                // does not return here.
                activity.finish();
            } else {
                activity.showPermissionDialog();
            }
        } else {
            // Below API 23 permissions are granted at install time, so no check is made.
            activity.startButton.setClickable(false);
            Intent intent = new Intent(activity, CPE_MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public SplashStartListener(CPE_SplashScreen activity) {
        this.activity = activity;
    }
}
