/*
 * Click listener that dismisses the given dialog and then finishes the main activity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public class DismissAndExitListener implements View.OnClickListener {
    public final CPE_MainActivity activity;
    public final Dialog dialog;

    public DismissAndExitListener(CPE_MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first so it is not left attached to a finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
