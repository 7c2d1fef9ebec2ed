/*
 * Opens PPolicyActivity from the splash screen after making sure AppConstants.privacyPolicyUrl is
 * set.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.data.AppConstants;

import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.Activities.PPolicyActivity;
import trending.photo.editor.CyborgPhotoEditor.CPE_SplashScreen;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final CPE_SplashScreen activity;

    public PrivacyPolicyClickListener(CPE_SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CPE_SplashScreen activity = this.activity;
        // A null URL is replaced with a default before the launch, so the shared static is
        // non-null when PPolicyActivity starts from this path; an existing value is left
        // unchanged.
        if (AppConstants.privacyPolicyUrl == null) {
            AppConstants.privacyPolicyUrl = "https://apps.example/privacy.html";
        }
        activity.startActivity(new Intent(activity, PPolicyActivity.class));
    }
}
