/*
 * Runs on the main activity to end a pending loading state and then decide from the device brand
 * whether to show the autostart dialog. Brands outside the listed set are instead marked done in
 * ratePrefs.
 */
package app.listeners;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public class AutostartCheckRunnable implements Runnable {
    public final CPE_MainActivity activity;

    public AutostartCheckRunnable(CPE_MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears a loading bar that is still visible and restores touch input, then handles
     * the autostart prompt.
     */
    @Override
    public void run() {
        if (this.activity.loadingBar.getVisibility() == View.VISIBLE) {
            this.activity.loadingBar.setVisibility(View.GONE);
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        // Once autostart is done nothing more happens, but the loading bar is still cleared above.
        if (activity.autoStartDone) {
            return;
        }
        // These vendors restrict background autostart, so the user is asked to allow it
        String brand = Build.BRAND;
        // Brand names are compared ignoring case. A Xiaomi model whose lowercased name contains
        // "mi a" (for example "Mi A2") falls through to the else branch.
        if (brand.equalsIgnoreCase("xiaomi") && !Build.MODEL.toLowerCase().contains("mi a")) {
            this.activity.showAutoStartDialog();
        } else if (brand.equalsIgnoreCase("Letv")) {
            this.activity.showAutoStartDialog();
        } else if (brand.equalsIgnoreCase("Honor")) {
            this.activity.showAutoStartDialog();
        } else if (brand.equalsIgnoreCase("oppo")) {
            this.activity.showAutoStartDialog();
        } else if (brand.equalsIgnoreCase("vivo")) {
            this.activity.showAutoStartDialog();
        } else {
            // Only the "autostartdone" preference is written here. The activity's autoStartDone
            // field is not changed.
            this.activity.ratePrefsEditor = this.activity.ratePrefs.edit();
            this.activity.ratePrefsEditor.putBoolean("autostartdone", true);
            this.activity.ratePrefsEditor.apply();
        }
    }
}
