/*
 * Click listener that opens the Play Store through the main activity's openPlayStore method. It
 * holds no state besides the activity reference.
 */
package app.listeners;

import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public final class MainMenuClickListener implements View.OnClickListener {

    public final CPE_MainActivity activity;

    public MainMenuClickListener(CPE_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openPlayStore();
    }
}
