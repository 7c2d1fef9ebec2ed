/*
 * Click listener on the splash screen that opens the app's Play Store details page, found by
 * package name, and then dismisses the given dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import trending.photo.editor.CyborgPhotoEditor.CPE_SplashScreen;

public class SplashPlayStoreListener implements View.OnClickListener {
    public final CPE_SplashScreen screen;
    public final Dialog dialog;

    public SplashPlayStoreListener(CPE_SplashScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + this.screen.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            this.screen.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no handler for the store intent, a toast is shown instead of a crash, and the
            // dialog is still dismissed.
            Toast.makeText(this.screen, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

        try {
            // Unlike the other listeners there is no cancel step, and any exception from dismiss
            // is swallowed.
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
