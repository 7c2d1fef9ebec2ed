package app.listeners;

import android.content.DialogInterface;

import android.app.Activity;

/**
 * The index fixed at construction decides the action; the clicked button is not consulted.
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final int buttonIndex;
    public final Activity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 closes the dialog and finishes the activity. Any other index only closes the
        // dialog.
        if (buttonIndex == 0) {
            dialog.dismiss();
            activity.finish();
            return;
        }
        dialog.dismiss();
    }

    public ExitDialogListener(Activity activity, int buttonIndex){
        this.activity = activity;
        this.buttonIndex = buttonIndex;
    }
}
