package app.listeners;

import android.content.Intent;
import android.view.View;

import trending.photo.editor.CyborgPhotoEditor.CPE_SplashScreen;

public final class SplashRestartClickListener implements View.OnClickListener {
    public final CPE_SplashScreen activity;

    public SplashRestartClickListener(CPE_SplashScreen cPE_SplashScreen) {
        this.activity = cPE_SplashScreen;
    }

    @Override
    public final void onClick(View view) {
        CPE_SplashScreen cPE_SplashScreen = this.activity;
        // Starts a fresh splash screen, then finishes this one so only the new instance stays on
        // the back stack.
        cPE_SplashScreen.startActivity(new Intent(cPE_SplashScreen, CPE_SplashScreen.class));
        cPE_SplashScreen.finish();
    }
}
