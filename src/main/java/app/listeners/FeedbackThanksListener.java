/*
 * Click listener for the feedback choice. It records "yes" as the rate status in the main
 * activity's rating store, closes the dialog and shows a thank-you toast.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public class FeedbackThanksListener implements View.OnClickListener {
    public final CPE_MainActivity activity;
    public final Dialog dialog;

    public FeedbackThanksListener(CPE_MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The status is stored before closing, so it is saved even if both cancel and dismiss
        // throw.
        activity.ratingStore.setRatestatus("yes");

        try {
            dialog.cancel();
        } catch (Exception e) {
            dialog.dismiss();
        }

        Toast.makeText(this.activity, "Thank You For Your Honest Feedback!!", Toast.LENGTH_SHORT).show();

        try {
            dialog.cancel();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }
}
