/*
 * The dialog is fixed at construction and the clicked view is not read, so one instance can close
 * that dialog from any button.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the given dialog.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
