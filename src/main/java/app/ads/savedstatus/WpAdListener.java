package app.ads.savedstatus;

import com.google.android.gms.ads.AdListener;

import trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver.WpActivity;

import app.data.AppConstants;

/**
 * Toggles the activity's ad container: visible once an ad loads, and GONE (8) on any load failure,
 * whatever the error code.
 */
public class WpAdListener extends AdListener {
    public final WpActivity activity;

    public WpAdListener(WpActivity wpActivity) {
        this.activity = wpActivity;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        String url = AppConstants.privacyPolicyUrl;
        this.activity.adContainer.setVisibility(8);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        this.activity.adContainer.setVisibility(0);
    }

    @Override
    public void onAdOpened() {
    }
}
