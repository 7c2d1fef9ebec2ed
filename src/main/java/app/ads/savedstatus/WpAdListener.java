package app.ads.savedstatus;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import trending.photo.editor.CyborgPhotoEditor.CPE_WpStatusSaver.WpActivity;

/**
 * Toggles the activity's ad container: visible once an ad loads, and GONE on any load failure,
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
        this.activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        this.activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
    }
}
