/*
 * Click handler that acts only when a network is available and no VPN is active. In that case it
 * closes the current dialog and shows a full-screen, non-cancelable loading dialog, storing it in
 * the activity's progressDialog field. Otherwise it shows a toast naming what is blocking.
 * LoadingDialogCloseListener, attached to the dialog's closedialog view, later closes that same
 * field.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.data.AppConstants;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;
import trending.photo.editor.CyborgPhotoEditor.R;

public class LoadingDialogClickListener implements View.OnClickListener {
    public final CPE_PhotoEditingActivity2 activity;
    public final Dialog dialog;

    public LoadingDialogClickListener(CPE_PhotoEditingActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The network check comes first, so with no connection the VPN message is never shown.
        if (AppConstants.isNetworkAvailable(this.activity)) {
            if (!AppConstants.isVpnActive()) {
                try {
                    this.dialog.cancel();
                } catch (Exception e) {
                    this.dialog.dismiss();
                }
                CPE_PhotoEditingActivity2 editingActivity = this.activity;
                (editingActivity.progressDialog = new Dialog(editingActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)).requestWindowFeature(Window.FEATURE_NO_TITLE);
                editingActivity.progressDialog.setContentView(R.layout.loadingvideo_dialog);
                // Back presses cannot close it; the listener on the closedialog view does.
                editingActivity.progressDialog.setCancelable(false);
                editingActivity.progressDialog.findViewById(R.id.closedialog).setOnClickListener(new LoadingDialogCloseListener(editingActivity));
                // show throws BadTokenException when the activity window is no longer valid; a
                // toast is shown instead.
                try {
                    editingActivity.progressDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    Toast.makeText(editingActivity, "Loading... Please Wait!", Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                Toast.makeText(this.activity, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(this.activity, "Please Turn On The INTERNET Connection!", Toast.LENGTH_SHORT).show();
    }
}
