/*
 * Restarts the splash screen by starting a new CPE_SplashScreen and finishing the current one.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_SplashScreen;

public final class SplashRestartClickListener implements View.OnClickListener {
    public final CPE_SplashScreen activity;

    public SplashRestartClickListener(CPE_SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CPE_SplashScreen activity = this.activity;
        // The new instance is requested before finish, so the current screen closes only after its
        // replacement has been started.
        activity.startActivity(new Intent(activity, CPE_SplashScreen.class));
        activity.finish();
    }
}
