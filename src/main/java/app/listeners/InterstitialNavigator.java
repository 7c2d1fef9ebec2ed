/*
 * Runnable on the photo editing screen that turns off ad showing and asks AppConstants to turn it
 * back on after a delay. With a null target it finishes the activity; otherwise it starts the
 * target activity. In both cases it shows the loaded AdMob interstitial, if there is one, and then
 * calls the activity's static showInterstitial.
 */
package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;

import app.data.AppConstants;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

public class InterstitialNavigator implements Runnable {
    public final CPE_PhotoEditingActivity2 activity;
    public final Class targetClass;

    public InterstitialNavigator(CPE_PhotoEditingActivity2 activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void run() {
        // If enableAdAfterDelay throws, canShowAd is set back to true so ads are not left switched
        // off.
        try {
            AppConstants.canShowAd = false;
            AppConstants.enableAdAfterDelay();
        } catch (Exception e) {
            AppConstants.canShowAd = true;
        }

        if (this.targetClass == null) {
            this.activity.finish();
            InterstitialAd interstitial = this.activity.admobInterstitial;
            // The null and isLoaded checks mean show() is only called on an interstitial that
            // exists and has finished loading.
            if (interstitial != null && interstitial.isLoaded()) {
                this.activity.admobInterstitial.show();
            }
            CPE_PhotoEditingActivity2.showInterstitial(this.activity);
        } else {
            this.activity.startActivity(new Intent(this.activity, this.targetClass));
            InterstitialAd interstitial = this.activity.admobInterstitial;
            if (interstitial != null && interstitial.isLoaded()) {
                this.activity.admobInterstitial.show();
            }
            CPE_PhotoEditingActivity2.showInterstitial(this.activity);
        }
    }
}
