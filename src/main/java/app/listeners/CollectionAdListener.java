package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import trending.photo.editor.CyborgPhotoEditor.CPE_MyCollection;

public class CollectionAdListener extends AdListener {
    public final CPE_MyCollection collection;

    public CollectionAdListener(CPE_MyCollection collection) {
        this.collection = collection;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    /**
     * On a failed load, a fallback banner is requested and the container is hidden. A
     * later successful load shows it again.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.collection.loadFacebookBanner();
        this.collection.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        this.collection.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
    }
}
