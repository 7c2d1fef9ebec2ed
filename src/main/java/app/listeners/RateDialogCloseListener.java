/*
 * Click listener for the rate dialog's close control. Cancel is preferred because it also fires
 * any cancel listener the dialog has before dismissing.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

public class RateDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * Only the dialog is kept; the activity parameter is not stored.
     */
    public RateDialogCloseListener(CPE_PhotoEditingActivity2 activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // Dismiss is tried if cancel throws.
            this.dialog.cancel();
        } catch (Exception e) {
            this.dialog.dismiss();
        }
    }
}
