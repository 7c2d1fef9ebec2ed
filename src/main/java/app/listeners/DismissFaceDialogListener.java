package app.listeners;

import android.content.DialogInterface;

import trending.photo.editor.CyborgPhotoEditor.CPE_FaceActivity;

/**
 * Only dismisses the dialog. The activity passed in is not kept.
 */
public class DismissFaceDialogListener implements DialogInterface.OnClickListener {


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public DismissFaceDialogListener(CPE_FaceActivity activity2){

    }
}
