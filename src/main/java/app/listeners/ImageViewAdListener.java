/*
 * Ad callbacks for the image view screen: the ad container becomes visible only after an ad loads
 * and is removed from layout when loading fails. The remaining callbacks are empty, so opening,
 * clicking or closing an ad changes nothing.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import trending.photo.editor.CyborgPhotoEditor.CPE_ImageviewActivity;

public class ImageViewAdListener extends AdListener {

    public final CPE_ImageviewActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adContainer.setVisibility( View.GONE);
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

    public ImageViewAdListener(CPE_ImageviewActivity activity) {
        this.activity = activity;
    }
}
