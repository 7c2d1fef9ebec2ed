/*
 * Dismisses the dialog whose button was clicked; the adapter argument to the constructor is
 * neither stored nor used.
 */
package app.gallery;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(CreationsAdapter adapter) {
    }
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
