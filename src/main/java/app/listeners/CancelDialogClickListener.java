/*
 * Click handler that closes the dialog given at construction: it calls cancel and uses dismiss as
 * a fallback if cancel throws an exception.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

public class CancelDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogClickListener(CPE_PhotoEditingActivity2 activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            this.dialog.cancel();
        } catch (Exception e) {
            this.dialog.dismiss();
        }
    }
}
