package app.listeners;

import android.app.Dialog;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

/**
 * Only dismisses the given dialog; reading the flag changes nothing.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        boolean dialogFlag = CPE_MainActivity.dialogFlag;

        this.dialog.dismiss();
    }

    public DismissDialogClickListener(Dialog dialog2) {
        this.dialog = dialog2;
    }
}
