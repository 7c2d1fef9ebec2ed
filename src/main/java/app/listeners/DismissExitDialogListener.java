/*
 * Dialog button listener usable for any button, since which is ignored and every press just closes
 * the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import android.app.Activity;

/**
 * Only dismisses the dialog. The activity passed in is not kept.
 */
public class DismissExitDialogListener implements DialogInterface.OnClickListener {


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public DismissExitDialogListener(Activity activity){

    }
}
