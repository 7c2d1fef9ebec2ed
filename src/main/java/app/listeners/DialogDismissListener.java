/*
 * Click listener that closes the given dialog, calling dismiss if cancel throws. The activity
 * argument is not stored.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public class DialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissListener(CPE_MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.cancel();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }
}
