/*
 * Dialog button handler that closes whichever dialog reports the click; the button index is not
 * read, so every button behaves alike.
 */
package app.listeners;

import android.content.DialogInterface;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public DismissDialogListener(CPE_PhotoEditingActivity2 activity){

    }
}
