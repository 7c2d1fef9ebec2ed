/*
 * Cancels the dialog whose button was clicked; the adapter handed to the constructor is neither
 * stored nor used.
 */
package app.gallery;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener { 
    public CancelDialogListener(CreationsAdapter adapter) {
    }

    @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
