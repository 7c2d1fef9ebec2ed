/*
 * Task that reveals the splash screen's start button and policy layout; it changes views, so it
 * has to run on the main thread.
 */
package app.listeners;

import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_SplashScreen;

public final class SplashShowRunnable implements Runnable {
    public final CPE_SplashScreen activity;

    @Override
    public final void run() {
        CPE_SplashScreen activity = this.activity;
        activity.startButton.setVisibility(View.VISIBLE);
        activity.policyLayout.setVisibility(View.VISIBLE);
    }

    public SplashShowRunnable(CPE_SplashScreen activity){

        this.activity = activity;
    }

}
