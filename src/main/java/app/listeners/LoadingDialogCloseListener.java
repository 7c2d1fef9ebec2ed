/*
 * Closes the progressDialog field of the given activity, falling back to dismiss if cancel throws.
 * The field is read at click time, so the listener acts on whatever dialog is stored there at that
 * moment.
 */
package app.listeners;

import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

public class LoadingDialogCloseListener implements View.OnClickListener {
    public final CPE_PhotoEditingActivity2 activity;

    public LoadingDialogCloseListener(CPE_PhotoEditingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.progressDialog.cancel();
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
        }
    }
}
