/*
 * Click handler that forwards every click to openPlayStore on the CPE_MainActivity passed at
 * construction; the clicked view is ignored.
 */
package app.listeners;

import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public final class ReloadClickListener implements View.OnClickListener {
    public final CPE_MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.openPlayStore();
    }

    public ReloadClickListener(CPE_MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
