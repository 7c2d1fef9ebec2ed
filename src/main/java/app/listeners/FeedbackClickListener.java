/*
 * Feedback button handler: it closes the dialog, records a rate status of "yes" in the activity's
 * prefs, calls saveSelectedFilterData and shows a thank-you toast.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

public class FeedbackClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final CPE_PhotoEditingActivity2 activity;

    public FeedbackClickListener(CPE_PhotoEditingActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss is the fallback when cancel throws.
        try {
            this.dialog.cancel();
        } catch (Exception e) {
            this.dialog.dismiss();
        }
        this.activity.prefs.setRatestatus("yes");
        CPE_PhotoEditingActivity2.saveSelectedFilterData(this.activity);
        Toast.makeText(this.activity, "Thank You For Your Honest Feedback!!", Toast.LENGTH_SHORT).show();
        // A second close attempt follows the toast, with the same cancel-then-dismiss fallback.
        try {
            this.dialog.cancel();
        } catch (Exception e) {
            this.dialog.dismiss();
        }
    }
}
