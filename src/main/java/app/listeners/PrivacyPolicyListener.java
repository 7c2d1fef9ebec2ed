/*
 * Click listener that opens PPolicyActivity from the main activity. It first puts a default
 * address into AppConstants.privacyPolicyUrl when none has been set.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.data.AppConstants;

import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.Activities.PPolicyActivity;
import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

public final class PrivacyPolicyListener implements View.OnClickListener {

    public final CPE_MainActivity activity;

    public PrivacyPolicyListener(CPE_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // The URL is otherwise filled from "policy_link" by AdConfigResponseHandler. When that has
        // not happened, the default is stored before the policy screen starts.
        if (AppConstants.privacyPolicyUrl == null) {
            AppConstants.privacyPolicyUrl = "https://photoeditor.example/privacy-policy.html";
        }
        activity.startActivity(new Intent(activity, PPolicyActivity.class));
    }
}
