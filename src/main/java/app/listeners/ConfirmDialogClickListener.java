package app.listeners;

import android.content.DialogInterface;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final CPE_PhotoEditingActivity2 activity;
    public final int choice;

    /**
     * The fixed choice decides; the clicked button index is ignored.
     */
    public ConfirmDialogClickListener(CPE_PhotoEditingActivity2 cPE_PhotoEditingActivity2, int i) {
        this.activity = cPE_PhotoEditingActivity2;
        this.choice = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Choice 0 goes to launchNextScreen; any other value starts a SaveImageTask with no
        // arguments, and both dismiss first.
        if (this.choice == 0) {
            dialogInterface.dismiss();
            CPE_PhotoEditingActivity2.launchNextScreen(this.activity, null);
            return;
        }
        dialogInterface.dismiss();
        this.activity.new SaveImageTask().execute(new String[0]);
    }
}
