/*
 * Click listener for a dialog's positive choice. It records "yes" in the main activity's rating
 * store, opens the app's Play Store details page and then closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public class PlayStoreOpenListener implements View.OnClickListener {
    public final CPE_MainActivity activity;
    public final Dialog dialog;

    public PlayStoreOpenListener(CPE_MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The status is recorded before the store is opened, so it is saved even when no app can
        // handle the intent.
        activity.ratingStore.setRatestatus("yes");

        // The page is found by the app's own package name, passed as the id query parameter.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no activity able to handle the view intent, a toast is shown instead of a
            // crash, and the dialog is still closed below.
            Toast.makeText(this.activity, "Something Went Wrong!!", Toast.LENGTH_LONG).show();
        }

        try {
            dialog.cancel();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }
}
