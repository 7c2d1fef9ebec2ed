/*
 * Click listener on the photo editing screen that closes the current dialog and opens a
 * full-screen rating dialog that back presses and outside touches cannot close. Its like, not-like
 * and close controls are each wired to their own listener class, which receives the new dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;
import trending.photo.editor.CyborgPhotoEditor.R;

public class RatePromptListener implements View.OnClickListener {
    public final CPE_PhotoEditingActivity2 activity;
    public final Dialog dialog;

    public RatePromptListener(CPE_PhotoEditingActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.cancel();
        } catch (Exception e) {
            dialog.dismiss();
        }

        CPE_PhotoEditingActivity2 activity = this.activity;
        // A new Dialog is built on every click, so each click creates and wires a fresh rating
        // dialog.
        Dialog rateDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // FEATURE_NO_TITLE must be requested before setContentView, or the window throws.
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.m_rate_dialog);
        rateDialog.setCancelable(false);
        ImageView closeButton = rateDialog.findViewById(R.id.closeratedialog);
        TextView notLikeButton = rateDialog.findViewById(R.id.notlike);
        // Each listener gets rateDialog rather than the first dialog, which is already closed by
        // this point.
        rateDialog.findViewById(R.id.likeit).setOnClickListener(new RateAppClickListener(activity, rateDialog));
        notLikeButton.setOnClickListener(new FeedbackClickListener(activity, rateDialog));
        closeButton.setOnClickListener(new RateDialogCloseListener(activity, rateDialog));
        try {
            rateDialog.show();
        } catch (WindowManager.BadTokenException e) {
            Toast.makeText(activity, "Something Went Wrong Please Restart The App.", Toast.LENGTH_SHORT).show();
        }
    }
}
