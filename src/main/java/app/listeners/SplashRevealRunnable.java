/*
 * Runnable that reveals the splash screen's start button and policy layout. These are the same two
 * views the config response and error handlers make visible.
 */
package app.listeners;

import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_SplashScreen;

public final class SplashRevealRunnable implements Runnable {

    public final CPE_SplashScreen splash;

    public SplashRevealRunnable(CPE_SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        CPE_SplashScreen splash = this.splash;
        splash.startButton.setVisibility(View.VISIBLE);
        splash.policyLayout.setVisibility(View.VISIBLE);
    }
}
