/*
 * Dialog button handler whose action is fixed at construction by an int: it either moves the
 * CPE_PhotoEditingActivity2 on through launchNextScreen or runs the activity's SaveImageTask.
 */
package app.listeners;

import android.content.DialogInterface;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final CPE_PhotoEditingActivity2 activity;
    /**
     * Fixed per instance; only the value 0 is treated specially.
     */
    public final int choice;

    public ConfirmDialogClickListener(CPE_PhotoEditingActivity2 activity, int choice) {
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choice 0 goes to launchNextScreen; any other value starts a SaveImageTask with no
        // arguments, and both dismiss first.
        if (this.choice == 0) {
            dialog.dismiss();
            CPE_PhotoEditingActivity2.launchNextScreen(this.activity, null);
            return;
        }
        dialog.dismiss();
        // SaveImageTask is an inner class, so it is created through the activity instance; execute
        // receives an empty String array.
        this.activity.new SaveImageTask().execute(new String[0]);
    }
}
