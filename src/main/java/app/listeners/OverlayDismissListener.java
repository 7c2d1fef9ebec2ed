/*
 * Click listener that ends the main activity's loading state. It does the same cleanup as
 * AutostartCheckRunnable, but without first checking that the bar is visible.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public final class OverlayDismissListener implements View.OnClickListener {

    public final CPE_MainActivity activity;

    public OverlayDismissListener(CPE_MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the loading bar and clears FLAG_NOT_TOUCHABLE so the window accepts touches
     * again.
     */
    @Override
    public final void onClick(View view) {
        CPE_MainActivity activity = this.activity;
        activity.loadingBar.setVisibility(View.GONE);
        // Without clearing this flag, the window would keep ignoring touches even after the bar is
        // gone.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
