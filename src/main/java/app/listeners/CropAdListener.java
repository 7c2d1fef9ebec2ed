/*
 * Ad callbacks for the square crop screen: the ad container is shown once an ad has loaded and
 * hidden if loading fails. The open, click, leave and close callbacks are empty, so those events
 * change nothing.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import trending.photo.editor.CyborgPhotoEditor.CPE_CropImageActivitySqurePic;

public class CropAdListener extends AdListener {
    public final CPE_CropImageActivitySqurePic activity;

    @Override
    public void onAdLoaded() {
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }

    public CropAdListener(CPE_CropImageActivitySqurePic activity) {
        this.activity = activity;
    }
}
